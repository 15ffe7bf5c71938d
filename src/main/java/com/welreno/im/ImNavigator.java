package com.welreno.im;

/**
 * Where the IM views find the module's way out to the other modules (login state, user pages,
 * trends, courses, the confide service): the IM service facade.
 */
public final class ImNavigator {
    public static final com.welreno.im.service.ImServiceFacade ImServiceFacade = com.welreno.im.service.ImServiceFacade.INSTANCE;

    private ImNavigator() {
    }
}

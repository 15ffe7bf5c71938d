package com.welreno.uikit.business.session.helper;

/** The events waiting for the next chat screen (see SessionEventHelper). */
public class SessionExtraHelper extends SessionEventHelper {
}

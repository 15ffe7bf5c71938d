package com.welreno.im.ui.page.fragment.bean;

import java.util.ArrayList;
import java.util.List;

/** One page of the interaction list and whether more pages follow. */
public class InteractPage {
    public List<InteractItem> list = new ArrayList<>();
    public boolean hasNextPage;
}

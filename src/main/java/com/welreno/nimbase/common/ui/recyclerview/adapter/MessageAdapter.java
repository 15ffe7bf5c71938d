package com.welreno.nimbase.common.ui.recyclerview.adapter;

/**
 * The message list of a chat session.
 */
public class MessageAdapter extends BaseMultiItemFetchLoadAdapter {
}

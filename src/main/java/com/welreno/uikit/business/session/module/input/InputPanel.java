/*
 * Ties the chat's input views to the session host. Typing turns the send button on or off, and
 * sending builds a text message that the host's proxy is asked to send. Each action in the list
 * becomes a tile in the actions panel and gets the activity results for its own requests. reset
 * can swap the host for a new screen of the same session, which hands the actions the new host and
 * reloads the draft. The draft is kept in the session's chat menu under the host's session id:
 * onPause saves it, and construction or reset reads it back.
 */
package com.welreno.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.welreno.im.R;
import com.welreno.nimbase.api.model.session.SessionCustomization;
import com.welreno.nimbase.business.session.SessionModule;
import com.welreno.nimbase.business.session.actions.BaseAction;
import com.welreno.uikit.business.ait.AitManager;
import com.welreno.uikit.custom.SessionHelperHolder;
import com.welreno.uikit.custom.chat.ChatMenu;

import java.util.List;

/**
 * The chat's input: the text box (its draft kept in the session's chat menu while the screen is
 * away), the send button, which sends the text unless it is blank, and the "+" button, which opens
 * the panel of the session's actions.
 */
public class InputPanel {
    private final Activity activity;
    /**
     * Not final because reset replaces it; the listeners read it when they fire, so they follow
     * the new host.
     */
    private SessionModule.Host container;
    private final List<BaseAction> actions;
    private SessionCustomization customization;
    private AitManager aitManager;
    private final EditText editText;
    private final View sendButton;
    private final ViewGroup actionsLayout;

    public InputPanel(Activity activity, SessionModule.Host container, View rootView, List<BaseAction> actions) {
        this.activity = activity;
        this.container = container;
        this.actions = actions;
        editText = rootView.findViewById(R.id.editTextMessage);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        actionsLayout = rootView.findViewById(R.id.actionsLayout);
        View moreButton = rootView.findViewById(R.id.buttonMoreFuntionInText);
        // With no actions the '+' button is hidden, since its panel would be empty.
        moreButton.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        moreButton.setOnClickListener(v -> toggleActions());
        sendButton.setOnClickListener(v -> onSendPressed());
        // Focusing the text box closes the actions panel, so the keyboard and the panel don't show
        // at once.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                actionsLayout.setVisibility(View.GONE);
                this.container.proxy.onInputPanelExpand();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text, such as three spaces, leaves send disabled; one visible character
                // turns it on.
                sendButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        initActions();
        restoreDraft();
    }

    private void initActions() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            // Each action gets its position in the list and the current host before its tile is
            // built.
            action.setIndex(i);
            action.setContainer(container);
            View item = inflater.inflate(R.layout.im_nim_actions_item_layout, actionsLayout, false);
            ((ImageView) item.findViewById(R.id.imageView)).setImageResource(action.getIconResId());
            ((TextView) item.findViewById(R.id.textView)).setText(action.getTitleId());
            item.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(item);
        }
    }

    private ChatMenu menu() {
        SessionHelperHolder.SessionItem item = SessionHelperHolder.ChatSessionManager.getSession(container.sessionId);
        // With no registered session, or one without a menu, this gives null, and the draft is
        // neither read nor saved.
        return item == null ? null : item.getMenu();
    }

    private void restoreDraft() {
        ChatMenu menu = menu();
        // Without a menu the box is emptied, which also clears text left from an earlier host.
        editText.setText(menu == null ? "" : menu.getTempMessage(container.sessionId));
        sendButton.setEnabled(editText.getText().toString().trim().length() > 0);
    }

    private void toggleActions() {
        // A second tap closes the panel. Opening it hides the keyboard and tells the proxy that
        // the input area grew.
        boolean show = actionsLayout.getVisibility() != View.VISIBLE;
        hideKeyboard();
        actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            container.proxy.onInputPanelExpand();
        }
    }

    private void onSendPressed() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The text is sent untrimmed, so leading and trailing spaces stay in the message.
        IMMessage message = MessageBuilder.createTextMessage(container.sessionId, container.sessionType, text);
        // The box is emptied only when the proxy accepts the message, so a refused send keeps the
        // text for another try.
        if (container.proxy.sendMessage(message)) {
            editText.setText("");
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** The panel now serves [container] (a new screen of the same session). */
    public void reset(SessionModule.Host container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        // Each action gets the new host, as initActions did for the first one.
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        restoreDraft();
    }

    public void setAitManager(AitManager aitManager) {
        this.aitManager = aitManager;
    }

    /** A result for an action of the panel: handed to the action whose request it was. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            if (action.ownsRequestCode(requestCode)) {
                // Each action that claims the code gets it masked to its low byte, so 0x0201
                // arrives as 1. If several actions claim the same code, each of them gets the
                // result.
                action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }

    /**
     * Closes the keyboard and the actions panel (the back key, a touch on the list, another panel
     * opening); true when something was open. [immediately] is kept for the callers' form.
     */
    public boolean setPanelVisible(boolean immediately) {
        // Read before anything is closed, so the return value reports what was open; for example,
        // it is true when only the keyboard had focus.
        boolean open = actionsLayout.getVisibility() == View.VISIBLE || editText.hasFocus();
        actionsLayout.setVisibility(View.GONE);
        hideKeyboard();
        return open;
    }

    public boolean isCollapsed() {
        return actionsLayout.getVisibility() != View.VISIBLE && !editText.hasFocus();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void append(String text) {
        editText.append(text);
    }

    /** The screen goes away: what is typed stays as the session's draft. */
    public void onPause() {
        ChatMenu menu = menu();
        if (menu != null) {
            // An empty box is saved as well, as an empty string.
            menu.addTempMessage(container.sessionId, editText.getText().toString());
        }
    }

    public void onDestroy() {
        // Only the mention manager is dropped; the views and actions stay with the panel.
        aitManager = null;
    }
}

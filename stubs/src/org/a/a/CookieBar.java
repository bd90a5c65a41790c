/*
 * Shows a bar over the activity's content and removes it at once when dismissed, with no slide
 * animation or swipe to dismiss as the cookie-bar library offers.
 */
package org.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the cookie-bar message library, which no registry serves: a bar shown over the
 * activity's content, at the top or the bottom, with a title, a message, an optional layout of
 * the app's own and an optional action button. One bar shows at a time in an activity.
 */
public final class CookieBar {
    private static final String TAG = "cookie_bar";
    /** How long a bar that dismisses itself stays, in milliseconds. */
    private static final long DURATION = 2000;

    public static Builder build(Activity activity) {
        return new Builder(activity);
    }

    /** Removes the bar the activity shows, if any. */
    public static void dismiss(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View bar = content.findViewWithTag(TAG);
        if (bar != null) {
            content.removeView(bar);
        }
    }

    /** A custom layout's initializer. */
    public interface CustomViewInitializer {
        void initView(View view);
    }

    public static final class Builder {
        private final Activity activity;
        private String title, message;
        private boolean errorColors, bottom;
        private String action;
        private OnActionClickListener actionListener;
        /** A layout of the app's to show in the bar, or 0. */
        private int customView;
        private CustomViewInitializer customViewInitializer;
        private boolean autoDismiss = true;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            return setTitle(activity.getString(title));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(activity.getString(message));
        }

        public Builder setAction(String action, OnActionClickListener listener) {
            this.action = action;
            actionListener = listener;
            return this;
        }

        public Builder setCustomView(int layout) {
            customView = layout;
            return this;
        }

        public Builder setCustomViewInitializer(CustomViewInitializer initializer) {
            customViewInitializer = initializer;
            return this;
        }

        public Builder useErrorColors() {
            errorColors = true;
            return this;
        }

        /** At the bottom of the screen. */
        public Builder showAtBottom() {
            bottom = true;
            return this;
        }

        /** Stays until acted on or dismissed. */
        public Builder disableAutoDismiss() {
            autoDismiss = false;
            return this;
        }

        public void show() {
            CookieBar.dismiss(activity);
            final LinearLayout bar = new LinearLayout(activity);
            bar.setTag(TAG);
            bar.setOrientation(LinearLayout.VERTICAL);
            bar.setPadding(24, 16, 24, 16);
            bar.setBackgroundColor(errorColors ? Color.rgb(0xB7, 0x1C, 0x1C) : Color.rgb(0x26, 0x32, 0x38));
            bar.setClickable(true);
            addText(bar, title, Typeface.BOLD);
            addText(bar, message, Typeface.NORMAL);
            if (customView != 0) {
                View custom = LayoutInflater.from(activity).inflate(customView, bar, false);
                bar.addView(custom);
                if (customViewInitializer != null) {
                    customViewInitializer.initView(custom);
                }
            }
            if (action != null) {
                Button button = new Button(activity);
                button.setText(action);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss(bar);
                        if (actionListener != null) {
                            actionListener.onClick();
                        }
                    }
                });
                bar.addView(button);
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, bottom ? Gravity.BOTTOM : Gravity.TOP));
            if (autoDismiss) {
                bar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(bar);
                    }
                }, DURATION);
            }
        }

        private void addText(LinearLayout bar, String text, int style) {
            if (text != null) {
                TextView view = new TextView(activity);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                view.setTypeface(null, style);
                bar.addView(view);
            }
        }

        private static void dismiss(View bar) {
            if (bar.getParent() != null) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }
    }
}

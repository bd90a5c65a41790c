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
public final class b {
    private static final String TAG = "cookie_bar";
    /** How long a bar that dismisses itself stays, in milliseconds. */
    private static final long DURATION = 2000;

    /** build. */
    public static a a(Activity activity) {
        return new a(activity);
    }

    /** dismiss: removes the bar the activity shows, if any. */
    public static void b(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View bar = content.findViewWithTag(TAG);
        if (bar != null) {
            content.removeView(bar);
        }
    }

    /** A custom layout's initializer. */
    public interface b_2 {
        /** initView. */
        void a(View view);
    }

    /** A bar's parameters. */
    public static final class Params {
        String title, message;
        boolean error, bottom;
        /** Action text. */
        public String c;
        /** Action listener. */
        public c s;
        /** A layout of the app's to show in the bar, or 0. */
        public int m;
        /** The custom layout's initializer. */
        public b_2 r;
        /** Auto-dismiss. */
        public boolean d_3 = true;
    }

    /** Builder. */
    public static final class a {
        public final Activity b_3;
        public final Params a = new Params();

        a(Activity activity) {
            b_3 = activity;
        }

        /** setTitle. */
        public a a(String title) {
            a.title = title;
            return this;
        }

        public a a(int title) {
            return a(b_3.getString(title));
        }

        /** setMessage. */
        public a b(String message) {
            a.message = message;
            return this;
        }

        public a b(int message) {
            return b(b_3.getString(message));
        }

        /** setAction. */
        public a a(String action, c listener) {
            a.c = action;
            a.s = listener;
            return this;
        }

        /** Error colours. */
        public a a() {
            a.error = true;
            return this;
        }

        /** At the bottom of the screen. */
        public a b() {
            a.bottom = true;
            return this;
        }

        /** Stays until acted on or dismissed. */
        public a c() {
            a.d_3 = false;
            return this;
        }

        /** show. */
        public void d() {
            b.b(b_3);
            final LinearLayout bar = new LinearLayout(b_3);
            bar.setTag(TAG);
            bar.setOrientation(LinearLayout.VERTICAL);
            bar.setPadding(24, 16, 24, 16);
            bar.setBackgroundColor(a.error ? Color.rgb(0xB7, 0x1C, 0x1C) : Color.rgb(0x26, 0x32, 0x38));
            bar.setClickable(true);
            addText(bar, a.title, Typeface.BOLD);
            addText(bar, a.message, Typeface.NORMAL);
            if (a.m != 0) {
                View custom = LayoutInflater.from(b_3).inflate(a.m, bar, false);
                bar.addView(custom);
                if (a.r != null) {
                    a.r.a(custom);
                }
            }
            if (a.c != null) {
                Button action = new Button(b_3);
                action.setText(a.c);
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss(bar);
                        if (a.s != null) {
                            a.s.a();
                        }
                    }
                });
                bar.addView(action);
            }
            ViewGroup content = b_3.findViewById(android.R.id.content);
            content.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, a.bottom ? Gravity.BOTTOM : Gravity.TOP));
            if (a.d_3) {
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
                TextView view = new TextView(b_3);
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

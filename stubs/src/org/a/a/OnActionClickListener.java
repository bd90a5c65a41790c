package org.a.a;

/** Part of the cookie-bar replacement: the listener of a bar's action button. */
public interface OnActionClickListener {
    void onClick();
}

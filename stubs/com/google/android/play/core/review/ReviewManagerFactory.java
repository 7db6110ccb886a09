// Stand-in for Play Core review (no SDK here): hands out a ReviewManager whose flow completes without UI.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

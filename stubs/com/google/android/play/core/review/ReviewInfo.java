// Stand-in for Play Core review (no SDK here): what requestReviewFlow hands to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}

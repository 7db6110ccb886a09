// Stand-in for Play Core tasks (no SDK here): told when a task has completed.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}

// Stand-in for Play Core tasks (no SDK here): a task that is already complete; a listener is called at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT resultado;

    public Task(ResultT resultado) {
        this.resultado = resultado;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return resultado;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}

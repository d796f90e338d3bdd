/*
 * Passes signals from upstream to a downstream subscriber. It runs a side-effect callback before
 * each value, error or completion is forwarded, and an after-terminate callback once the terminal
 * signal has gone downstream. The done flag turns later signals into no-ops, and errors that
 * arrive after termination go to ErrorHooks. In fused mode, values are pulled through poll, which
 * runs the same callbacks itself, so onNext forwards null instead of the value.
 */
package nemesis;

public final class CallbackSubscriber extends BaseConditionalSubscriber {

    public final ValueConsumer onNext;

    public final ValueConsumer onError;

    public final Action onComplete;

    public final Action onAfterTerminate;

    public CallbackSubscriber(ConditionalSubscriber downstream, ValueMapper onNext, ErrorConsumer onError, RunnableAction onComplete, RunnableAction onAfterTerminate) {
        super(downstream);
        this.onNext = onNext;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public final void onComplete() {
        if (this.done) return;
        try {
            this.onComplete.run();
        } catch (Throwable error) {
            // A throwing onComplete callback turns the completion into a failure through fail, so
            // downstream never sees onComplete.
            fail(error);
            return;
        }
        // done is set before downstream completes, so re-entrant signals are dropped.
        // After-terminate errors cannot reach a terminated downstream and go to ErrorHooks
        // instead.
        this.done = true;
        this.downstream.onComplete();
        try {
            this.onAfterTerminate.run();
            return;
        }
        catch (Throwable error) {
            FatalErrors.throwIfFatal(error);
            ErrorHooks.onError(error);
            return;
        }
    }

    @Override
    public final void onNext(Object value) {
        if (this.done) return;
        if (sourceMode != 0) {
            this.downstream.onNext(null);
            return;
        };
        try {
            this.onNext.accept(value);
        }
        catch (Throwable error) {
            fail(error);
            return;
        }
        this.downstream.onNext(value);
    }

    /**
     * Returns the downstream's acceptance, or false when already done or when the callback fails.
     */
    @Override
    public final boolean tryOnNext(Object value) {
        if (this.done) return false;
        try {
            onNext.accept(value);
        }
        catch (Throwable error) {
            fail(error);
            return false;
        }
        return downstream.tryOnNext(value);
    }

    @Override
    public final void onError(Throwable error) {
        FlowSubscriber actual = this.downstream;
        if (done) {
            ErrorHooks.onError(error);
            return;
        };
        // Because done is marked first, a second error goes to ErrorHooks. If the error callback
        // itself throws, downstream receives both errors in a CombinedException instead of the
        // original.
        this.done = true;
        notify: {
            try {
                this.onError.accept(error);
            }
            catch (Throwable callbackError) {
                FatalErrors.throwIfFatal(callbackError);
                actual.onError(new CombinedException(error, callbackError));
                break notify;
            }
            actual.onError(error);
        }
        try {
            this.onAfterTerminate.run();
            return;
        }
        catch (Throwable terminateError) {
            FatalErrors.throwIfFatal(terminateError);
            ErrorHooks.onError(terminateError);
        }
    }

    @Override
    public final Object poll() {
        try {
            ValueConsumer errorCallback = this.onError;
            Object item;
            // A failing queue poll is reported to the error callback and then rethrown; if the
            // callback also fails, both errors travel in a CombinedException.
            try {
                item = queue.poll();
            } catch (Throwable error) {
                FatalErrors.throwIfFatal(error);
                try {
                    errorCallback.accept(error);
                } catch (Throwable callbackError) {
                    throw new CombinedException(error, callbackError);
                }
                if (error instanceof Exception) {
                    throw (Exception) error;
                }
                throw error;
            }
            Action afterTerminate = this.onAfterTerminate;
            if (item != null) {
                // For each non-null item, the after-terminate callback runs after the onNext
                // callback, through finally when that callback throws.
                try {
                    onNext.accept(item);
                }
                catch (Throwable error) {
                    try {
                        FatalErrors.throwIfFatal(error);
                        try {
                            errorCallback.accept(error);
                        } catch (Throwable callbackError) {
                            throw new CombinedException(error, callbackError);
                        }
                        if (error instanceof Exception) {
                            throw (Exception) error;
                        }
                        throw error;
                    }
                    finally {
                        afterTerminate.run();
                    }
                }

                afterTerminate.run();
                return item;
            }

            // A null item in sourceMode 1 is treated as the end of the stream, so the completion
            // and after-terminate callbacks run here.
            if (sourceMode == 1) {
                this.onComplete.run();
                afterTerminate.run();
            }

            return item;
        } catch (Throwable thrown) {
            // Checked exceptions from callbacks escape poll unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

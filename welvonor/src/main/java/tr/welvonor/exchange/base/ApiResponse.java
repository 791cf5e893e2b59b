/*
 * Carries the outcome of one API call: the kind of request (Type), a request code chosen by the
 * caller, a success flag, an optional Throwable, and a three-way Result derived from these. The
 * constructors chain, and each one sets the result last. A plain response maps the flag to SUCCESS
 * or UNSUCCESS. Either constructor that takes a throwable forces FAILURE.
 */
package tr.welvonor.exchange.base;

import android.support.annotation.NonNull;

public class ApiResponse implements ApiResponseInterface {
    private boolean isSuccessful;
    private Throwable failureThrowable;
    private Type type;
    private int requestCode;
    private Result result;

    public ApiResponse(@NonNull Type type, int requestCode, boolean isSuccessful) {
        this.type = type;
        this.requestCode = requestCode;
        this.isSuccessful = isSuccessful;
        this.result = isSuccessful ? Result.SUCCESS : Result.UNSUCCESS;
    }

    protected ApiResponse(@NonNull Type type, int requestCode, boolean isSuccessful,
                          Throwable failureThrowable) {
        this(type, requestCode, isSuccessful);
        this.failureThrowable = failureThrowable;
        // Overrides the SUCCESS or UNSUCCESS value that the chained constructor just set, even
        // when isSuccessful is true or failureThrowable is null.
        this.result = Result.FAILURE;
    }

    public ApiResponse(@NonNull Type type, Throwable failureThrowable) {
        this(type, Integer.MIN_VALUE, false, failureThrowable);
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public boolean hasFailed() {
        return failureThrowable != null;
    }

    @Override
    public Throwable getFailureThrowable() {
        return failureThrowable;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public boolean isSuccessful() {
        return isSuccessful;
    }

    @Override
    public Result getResult() {
        return result;
    }

    public enum Type {
        CONFIG,
        ADS_CONFIG,
        TOKEN_INFO,
        TOOCAST_TOKEN,
        LIKE_CLICKED,
        ANNOUNCEMENT,
        HOME_CATEGORY,
        PROGRAMME_TEASERS,
        VIDEO,
        GALLERY_ALBUM_TEASERS,
        GALLERY_ALBUM_DETAILS,
        PROGRAMME_CASTS,
        NEWS_ARTICLES,
        TV_GUIDE,
        NEWS_ARTICLE_WITH_URL,
        GALLERY_ALBUM_DETAILS_WITH_URL,
        VIDEO_WITH_URL,
        REGISTER_DEVICE,
        PUSH_OPENED
    }

    public enum Result {
        SUCCESS,
        UNSUCCESS,
        FAILURE
    }
}

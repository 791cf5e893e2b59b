/*
 * Read-only view of an API call's outcome; ApiResponse implements each method.
 */
package tr.welvonor.exchange.base;

public interface ApiResponseInterface {

    ApiResponse.Type getType();

    boolean hasFailed();

    Throwable getFailureThrowable();

    int getRequestCode();

    boolean isSuccessful();

    ApiResponse.Result getResult();
}

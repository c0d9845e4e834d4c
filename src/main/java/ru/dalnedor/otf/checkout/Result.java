/*
 * Represents an outcome as one of three nested variants: the single Empty instance for no result,
 * Failure with a message and an optional numeric code, and Success with a value. The private
 * constructor means only classes nested in Result can extend it. Since these three are the only
 * ones, instanceof checks over them cover every case.
 */
package ru.dalnedor.otf.checkout;

public abstract class Result<T> {
    private Result() {
    }

    /**
     * Нет результата
     */
    public static final class Empty extends Result {
        public static final Empty INSTANCE = new Empty();

        private Empty() {

        }
    }

    /**
     * Есть ошибка во время обработки
     */
    public static final class Failure extends Result {
        private final String message;
        private final Integer code;

        public Failure(String message, Integer code) {
            this.message = message;
            this.code = code;
        }

        /**
         * Leaves the code null for failures that have none.
         */
        public Failure(String message) {
            this(message, null);
        }

        public final String getMessage() {
            return this.message;
        }

    }

    /**
     * Есть результат
     */
    public static final class Success<T> extends Result<T> {
        private final T value;

        public Success(T data) {
            super();
            this.value = data;
        }

        public final T getValue() {
            return this.value;
        }
    }

}

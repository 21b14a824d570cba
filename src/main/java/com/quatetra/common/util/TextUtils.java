/*
 * Null-safe emptiness test, plus a chained validator over a TextView's current text.
 */
package com.quatetra.common.util;

import android.widget.TextView;

public class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static Checker check(TextView view) {
        // getText().toString() is never null, so the Checker methods can read text safely.
        return new Checker(view.getText().toString());
    }

    /**
     * 依次检查输入，只记下第一个不通过的错误
     */
    public static class Checker {
        /**
         * Checks run in call order, and only the first failure is kept. For empty input,
         * check(v).isEmpty("a").isNotLength(11, "b") fails both checks, but getFirstError returns
         * "a".
         */
        private final String text;
        private String firstError;

        Checker(String text) {
            this.text = text;
        }

        /**
         * Records error when the text is empty; the name states the failing condition, not the
         * wanted one.
         */
        public Checker isEmpty(String error) {
            if (TextUtils.isEmpty(text)) {
                fail(error);
            }
            return this;
        }

        /**
         * Records error when the length differs from length; for example, 10 characters against 11
         * fails.
         */
        public Checker isNotLength(int length, String error) {
            if (text.length() != length) {
                fail(error);
            }
            return this;
        }

        private void fail(String error) {
            // Later failures are ignored once one is stored.
            if (firstError == null) {
                firstError = error;
            }
        }

        /**
         * @return 输入无误时为 null
         */
        public String getFirstError() {
            return firstError;
        }
    }
}

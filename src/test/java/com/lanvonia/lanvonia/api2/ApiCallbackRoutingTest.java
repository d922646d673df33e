/*
 * Feeds raw response bodies to both callback types and records in one shared buffer which hook
 * each one reaches, while Robolectric's toast shadow counts error toasts. A code of 5008 must
 * reach onRedirect with that body's url and show no toast; a body that is not JSON must reach
 * neither hook and end in the unknown-error toast.
 */
package com.lanvonia.lanvonia.api2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Answers the server can give that the stub server never gives: a redirect and a broken body. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackRoutingTest {
    /**
     * Both callbacks append here, so one string shows which hooks ran and in what order; an empty
     * string means neither hook ran.
     */
    private final StringBuilder seen = new StringBuilder();

    private final ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onRedirect(String url) {
            seen.append("redirect ").append(url);
        }

        @Override
        protected void onSuccessData(String json) {
            seen.append("success");
        }
    };

    private final ApiNewCallback apiNewCallback = new ApiNewCallback() {
        @Override
        public void onRedirect(String url) {
            seen.append("redirect ").append(url);
        }

        @Override
        protected void onSuccessData(String json) {
            seen.append("success");
        }
    };

    @Test
    public void code5008RedirectsWithoutErrorToast() {
        apiCallback.handleResponse("{\"code\":5008,\"message\":\"moved\",\"url\":\"http://h5.example/a\"}");
        // The newer callback is entered through onSuccessObject, and its body carries the message
        // under msg rather than message; it must still redirect.
        apiNewCallback.onSuccessObject("{\"code\":5008,\"msg\":\"moved\",\"url\":\"http://h5.example/b\"}");
        // The urls end in a and b, so the joined string proves each callback passed on its own
        // body's url.
        assertEquals("redirect http://h5.example/aredirect http://h5.example/b", seen.toString());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void unparseableBodyIsAnUnknownError() {
        apiCallback.handleResponse("<html>502</html>");
        apiNewCallback.onSuccessObject("not json");
        assertEquals("", seen.toString());
        // Two toasts, one per callback, and the last one carries the text of ApiException.UNKNOWN.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(ApiException.UNKNOWN.msg, ShadowToast.getTextOfLatestToast());
        // A ciphertext that cannot be decrypted comes back as a single dash instead of an
        // exception.
        assertEquals("-", ApiSecurity.decryptResponse("error"));
    }
}

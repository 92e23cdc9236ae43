/*
 * Test-side only, not part of the stand-in server: the payment confirmation that no payment
 * service sends here. The project's rules let a test, and only a test, set a billing stand-in to
 * paid; the server stand-in then treats the order as paid (pay result, the user's VIP).
 */
package stubs.server;

import com.google.gson.JsonObject;

public final class PaidOrders {
    private PaidOrders() {
    }

    /** Marks the unpaid orders of the user with this phone number paid now; returns how many. */
    public static int confirm(StubServer server, String phone) {
        synchronized (server.store) {
            Store.User u = server.store.userByPhone(phone);
            int n = 0;
            for (JsonObject o : u == null ? java.util.List.<JsonObject>of() : u.rows("order").values()) {
                if (!"0".equals(Store.str(o, "paymentStatus"))) continue;
                o.addProperty("paymentStatus", "1");
                o.addProperty("payTime", Store.now());
                n++;
            }
            return n;
        }
    }
}

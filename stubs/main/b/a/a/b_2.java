// Stand-in for the outside push-service client (its real name is unknown): it logs each
// registration it takes and sends nothing.
package b.a.a;

import android.util.Log;

public class b_2 {

    public void register(String merchantId) {
        Log.i("b_2", "registered merchant " + merchantId);
    }
}

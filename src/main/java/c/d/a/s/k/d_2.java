package c.d.a.s.k;

import android.content.Context;

public class d_2 {

    public static c.e.a.d_2 a(Context context) {
        return new c.e.a.d_2(context);
    }
}

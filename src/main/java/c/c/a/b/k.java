package c.c.a.b;

import android.util.Log;

import java.util.Arrays;

public class k {

    public static void f(int level, String tag, Object... values) {
        Log.println(level, tag, Arrays.toString(values));
    }

    public static void a(Object... values) {
        f(Log.DEBUG, String.valueOf(values[0]), values);
    }
}

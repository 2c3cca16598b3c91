// Stands in for Gson (c.l.c.e_2): hands on to the served com.google.gson.Gson.
package c.l.c;

import com.google.gson.Gson;

public class e_2 {
    private final Gson gson = new Gson();

    /** fromJson */
    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** toJson */
    public String r(Object src) {
        return gson.toJson(src);
    }
}

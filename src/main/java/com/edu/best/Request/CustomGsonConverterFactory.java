/*
 * Registered with Retrofit as the body converter. Retrofit asks responseBodyConverter for each
 * call's declared return type, and the returned ResponseConverter parses the body into a JSON tree
 * first, checks the status of wrapped replies, then binds the tree to that type with Gson. An
 * IOException thrown during conversion fails the request and reaches the observer's onError.
 */
package com.edu.best.Request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Decodes JSON replies with Gson. A wrapped reply (ResponseBean) whose status is not 1 becomes an
 * IOException carrying the server's errmsg, so it reaches onError. Other replies are handed over
 * as they are; their callers check status themselves.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // getRawType drops type arguments, so ResponseBean<Foo> counts as wrapped too.
        return new ResponseConverter<>(gson.getAdapter(TypeToken.get(type)), getRawType(type) == ResponseBean.class);
    }

    static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;
        private final boolean wrapped;

        ResponseConverter(TypeAdapter<T> adapter, boolean wrapped) {
            this.adapter = adapter;
            this.wrapped = wrapped;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // Parsing into a tree first lets status be read before binding, without reading
                // the stream twice.
                JsonElement json = new JsonParser().parse(value.charStream());
                if (wrapped && json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    JsonElement status = object.get("status");
                    // Only a present, non-null status other than 1 fails. Example:
                    // {"status":0,"errmsg":"x"} throws IOException("x"), while a reply without
                    // status is bound as usual.
                    if (status != null && !status.isJsonNull() && status.getAsInt() != 1) {
                        JsonElement errmsg = object.get("errmsg");
                        // A missing or null errmsg gives an exception whose message is null.
                        throw new IOException(errmsg == null || errmsg.isJsonNull() ? null : errmsg.getAsString());
                    }
                }
                return adapter.fromJsonTree(json);
            } finally {
                // Runs on success, on a status failure and on parse errors, so the body is always
                // released.
                value.close();
            }
        }
    }
}

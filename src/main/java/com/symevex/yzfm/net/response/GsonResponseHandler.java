package com.symevex.yzfm.net.response;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Reads a JSON answer into T, the type argument a subclass gives (an anonymous
 * new BaseResponseHandler&lt;BaseQTModel&lt;UserToken&gt;&gt;() {...} reads into that type; a raw
 * handler reads into plain maps and lists), and reports it on the main thread. A body that is
 * not such JSON is reported as a failure with the answer's status code.
 */
public abstract class GsonResponseHandler<T> implements IResponseHandler {
    private static final String TAG = "GsonResponseHandler";
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(int statusCode, T data);

    @Override
    public void onSuccess(Response response) {
        final int code = response.code();
        final T data;
        try {
            String body = response.body() == null ? "" : response.body().string();
            data = GSON.fromJson(body, dataType());
        } catch (Exception e) {
            postFailure(code, "unreadable answer: " + e.getMessage());
            return;
        } finally {
            response.close();
        }
        if (data == null) {
            postFailure(code, "unreadable answer: empty body");
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(code, data);
            }
        });
    }

    /**
     * Logs the failure; subclasses that show it override this and call super.
     */
    @Override
    public void onFailure(final int statusCode, final String error_msg) {
        Log.e(TAG, "request failed " + statusCode + ": " + error_msg);
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes) {
    }

    private void postFailure(final int code, final String error_msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFailure(code, error_msg);
            }
        });
    }

    /**
     * T as the subclass chain binds it.
     */
    private Type dataType() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> type = getClass();
        while (type != null && type != GsonResponseHandler.class) {
            Type superType = type.getGenericSuperclass();
            Class<?> superClass = type.getSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] variables = superClass.getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    bindings.put(variables[i], resolve(arguments[i], bindings));
                }
            }
            type = superClass;
        }
        Type data = bindings.get(GsonResponseHandler.class.getTypeParameters()[0]);
        return data == null || data instanceof TypeVariable ? Object.class : data;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            return bound != null ? bound : Object.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = resolve(arguments[i], bindings);
            }
            return TypeToken.getParameterized(parameterized.getRawType(), arguments).getType();
        }
        return type;
    }
}

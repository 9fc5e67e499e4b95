package com.torvavex;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Makes the router's intents: the link's query parameters become string extras of the screen it
 * opens. The router holds the application context, so each intent starts a new task.
 */
public class TorvaVexIntentBuilder {

    public static Intent getIntent(Map<String, String> params, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the screen (the default screen, with the link's parameters). */
    public static void buildIntent(Map<String, String> params, Context context, Class<?> target) {
        context.startActivity(getIntent(params, context, target));
    }

    /** Opens the screen on top of the running app. */
    public static void buildNewIntent(Map<String, String> params, Context context, Class<?> target) {
        Intent intent = getIntent(params, context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}

/*
 * Routes an incoming Uri to an activity. A path string is built from the Uri's host and path
 * segments, and its query parameters are collected into a map. If that path equals one of the
 * strings given to process() and a listener is set, the listener handles it. Otherwise the
 * activity class is looked up in AnnoationHelper's map, falling back to the default activity, and
 * is started. registerWithAnnotation must run before router, and process and
 * setProcessPathListener must too if they are to take effect, because doRouter reads the shared
 * state they set.
 */
package com.torvavex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.torvavex.util.AnnoationHelper;
import com.torvavex.util.DebugLog;
import com.torvavex.util.Preconditions;

import java.util.HashMap;
import java.util.Set;

public class TorvaVex implements TorvaVexAPI {

    /**
     * Lazily created shared instance; getInstance returns it to every caller.
     */
    private static volatile TorvaVex instance;

    /**
     * initContext stores the context only when none is stored yet, so a context given here does
     * not replace an earlier one.
     */
    private TorvaVex(Context context) {
        YZWConfiguration.initContext(context);
    }

    /**
     * Only the first call uses the context, wrapped as its application context; later calls return
     * the same object and ignore the argument.
     */
    public static TorvaVex getInstance(Context context) {
        if (instance == null) {
            isFirstStart = true;
            instance = new TorvaVex(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public TorvaVexAPI autoSession(Application context) {
        // isLaunchedActivity later reads TorvaVexActivityManager.activityList to decide how
        // routing starts activities.
        context.registerActivityLifecycleCallbacks(new TorvaVexActivityManager());
        return this;
    }

    @Override
    public TorvaVexAPI registerWithAnnotation(Context context) {
        // Fills the route map and the default activity; without this, doRouter finds no default
        // and returns without routing.
        AnnoationHelper.init(context);
        return this;
    }

    private long delayTime;
    String[] processPath;
    @Override
    public TorvaVexAPI process(String... path) {
        // The array is kept as given and matched by exact string equality against the path that
        // doRouter builds.
        processPath = path;
        return this;
    }


    ProcessPathListener mListener;
    @Override
    public TorvaVexAPI setProcessPathListener(ProcessPathListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 是否需要路由
     * @return
     */
    @Override
    public boolean needRouter(){
        // Returns true unconditionally here, so the needRouter check in doRouter does not stop
        // routing.
        return true;
    }

    @Override
    public TorvaVexAPI router(Uri origin_uri) {
        // A null Uri goes straight to the default activity, with no parameters and no listener
        // call.
        if (origin_uri != null) {
            doRouter(origin_uri);
        } else {
            routeToDefault();
        }
        return this;
    }

    private void doRouter(Uri origin_uri) {
        String startActivityPath = null;
        String annotationClassName = null;

        // getDefaultActivity gives "" for an empty map and null when the map has routes but no
        // default; both count as blank here.
        if(Preconditions.isBlank(AnnoationHelper.getDefaultActivity())){
            DebugLog.e("The method of register() and registerDefault() or @MLinkDefaultRouter must be called before the router method");
            return;
        }
        if(!needRouter()){
            DebugLog.e("************************************need not router");
            return;
        }


            delayTime = System.currentTimeMillis() / 1000L;
            DebugLog.e("mLink doRouter origin uri = " + origin_uri);

            String schema = origin_uri.getScheme();
            startActivityPath = origin_uri.getHost();
            String path = origin_uri.getPath();
            DebugLog.e("schema:" + schema + " host:" + origin_uri.getHost() + " path:" + path);

            for (int i = 0; i < origin_uri.getPathSegments().size(); i++) {
                startActivityPath = startActivityPath + '/' + origin_uri.getPathSegments().get(i);
            }
            // getQueryParameter returns the first value for a repeated name, so "?id=1&id=2" puts
            // id=1 in the map.
            Set<String> paramsSet = origin_uri.getQueryParameterNames();
            HashMap<String, String> paramMap = new HashMap<>();
            for (String name : paramsSet) {
                paramMap.put(name, origin_uri.getQueryParameter(name));
            }

            //1. find specific path
            if(processPath != null && processPath.length > 0){
                int pos = -1;
                // Stops at the first entry equal to the built path; pos stays -1 when none match.
                for(int i=0; i<processPath.length;i++){
                    String pro = processPath[i];
                    if(startActivityPath.equals(pro)){
                        pos = i;
                        break;
                    }
                }
                // A match with no listener set falls through to annotation routing, as if nothing
                // had matched.
                if(pos != -1 && mListener != null){
                    try {
                        // The launched flag checks the default activity, not the matched path. If
                        // that class cannot be loaded, the method returns without calling
                        // onFinish.
                        mListener.process(startActivityPath, paramMap, isLaunchedActivity(YZWConfiguration.getContext(), Class.forName(AnnoationHelper.getDefaultActivity())));
                        mListener.onFinish();
                        return;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }

                }
            }
            //2. find annotated activity for path
            try {
                // Keys are the route strings from @MLinkRouter; an unknown path, or one mapped to
                // a blank name, falls back to the default activity.
                annotationClassName = AnnoationHelper.getActivityMap().get(startActivityPath);
                if (Preconditions.isBlank(annotationClassName)) {
                    annotationClassName = AnnoationHelper.getDefaultActivity();
                }
                if(isFirstStart ){
                    isFirstStart = false;
                }

                DebugLog.e("mLink doRouter real annotationClassName = " + annotationClassName + ", paramMap:" + paramMap);
                // When the default activity is already running, only the target is started.
                // Otherwise the default and the target are started together.
                if (isLaunchedActivity(YZWConfiguration.getContext(), Class.forName(AnnoationHelper.getDefaultActivity()))) {
                    DebugLog.e("**************isLauncedActivity************");
                    TorvaVexIntentBuilder.buildNewIntent(paramMap, YZWConfiguration.getContext(), Class.forName(annotationClassName));
                } else {
                    DebugLog.e("**************noLauncedActivity************");
                    // Otherwise both are started at once. intents[0] ends up below the target, so
                    // pressing back from the target returns to the default activity.
                    Intent[] intents = new Intent[2];
                    intents[1] = TorvaVexIntentBuilder.getIntent(paramMap, YZWConfiguration.getContext(), Class.forName(annotationClassName));
                    intents[0] = TorvaVexIntentBuilder.getIntent(paramMap, YZWConfiguration.getContext(), Class.forName(AnnoationHelper.getDefaultActivity()));
                    YZWConfiguration.getContext().startActivities(intents);//这里的下一页会从LauncherActivity启动
                }
                if(mListener != null){
                    mListener.onFinish();
                }
            } catch (ClassNotFoundException e) {
                // Reached when either class name fails to load; the default route is tried
                // instead, and onFinish still runs.
                DebugLog.e("MagicWindow Warning: Please make sure Activity names set for @MLinkRouter are correct! Error while looking for activity ");
                routeToDefault();
                if(mListener != null){
                    mListener.onFinish();
                }
            }

    }

    /**
     * Returns false when cls resolves to no declared activity. Returns true only if some entry in
     * TorvaVexActivityManager.activityList has the same class name.
     */
    public static boolean isLaunchedActivity(@NonNull Context context, Class<?> cls) {
        // resolveActivity returns null when the manifest declares no activity for cls, which
        // yields false.
        Intent startIntent = new Intent(context, cls);
        ComponentName cmpName = startIntent.resolveActivity(context.getPackageManager()); // 获取指定类的ComponentName
        DebugLog.e("cmpName:" + (cmpName != null ? cmpName.getClassName() : null));
        if (cmpName == null)
            return false;
        if ( TorvaVexActivityManager.activityList == null )
            return false;
        for (int i=0; i < TorvaVexActivityManager.activityList.size(); i++) {
            // Only class names are compared, so any running instance of that class counts as
            // launched.
            if (TorvaVexActivityManager.activityList.get(i).getComponentName().getClassName().equals(cmpName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the default activity with null parameters; a load failure is only logged.
     */
    private void routeToDefault() {
        try {
            TorvaVexIntentBuilder.buildIntent(null, YZWConfiguration.getContext(), Class.forName(AnnoationHelper.getDefaultActivity()));
        } catch (ClassNotFoundException e) {
            DebugLog.e("mLink routeToDefault ");
        }
    }

    /**
     * Set by getInstance when it first creates the instance, and cleared at the first
     * annotation-based route.
     */
    private static boolean isFirstStart = false;

}

/*
 * Starts the xUtils library when the process is created, and offers static helpers that save or
 * read one string, int or boolean value, plus one that shows a long toast. Every helper gets its
 * context through x.app(), so none of them may run before onCreate has called x.Ext.init.
 */
package com.symevex.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.xutils.x;

public class XLibraryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug (false);
    }

    /**
     * Each key gets its own preferences file, named after the key, which holds a single entry
     * under that same key. commit writes to disk before it returns.
     */
    public  static  void   saveKeyString(String  key, String   value){
        SharedPreferences.Editor editor=x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE).edit();
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * Returns an empty string for a key that was never saved.
     */
    public  static  String getKeyString(String  key){
        return x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE).getString(key,"");
    }
    public  static  void   saveKeyint(String  key, int   value){
        SharedPreferences.Editor editor=x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE).edit();
        editor.putInt(key,value);
        editor.commit();
    }
    /**
     * Returns 0 for a key that was never saved, so a stored 0 and a missing value look the same to
     * the caller.
     */
    public  static  int getKeyint(String  key){

        return x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE).getInt(key,0);
    }
    public  static   void   saveKeyBoolean(String  key, boolean   value){
        SharedPreferences.Editor editor=x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE ).edit();
        editor.putBoolean(key,value);
        editor.commit();
    }




    /**
     * Returns false for a key that was never saved.
     */
    public  static   boolean getKeyBoolean(String  key){
        return x.app().getApplicationContext().getSharedPreferences(key,MODE_PRIVATE).getBoolean(key,false);
    }

    public  static void tShow(String title){
        Toast.makeText(x.app().getApplicationContext(), title, Toast.LENGTH_LONG).show();
    }

}

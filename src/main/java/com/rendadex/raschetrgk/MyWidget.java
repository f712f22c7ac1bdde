/*
 * Home-screen widget that shows the current value for the active sensor. On each update it reads
 * the position from "MyPref", then the stored initial value and start date from "MyPref"+position.
 * It counts elapsed days with the same DST correction as the editing screen and halves the value
 * every 74.4 days. The result, rounded to two decimals, is written into the tv view of each
 * widget. On deletion it removes each widget's "widget_color_"+id key from "widget_pref".
 */
package com.rendadex.raschetrgk;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.Calendar;

public class MyWidget extends AppWidgetProvider {
	final static String LOG_TAG = "myLogs";
	final String SAVED_FOCUS = "saved_focus", SAVED_TOLSCH = "saved_tolsch", SAVED_AKTIV = "saved_aktiv",
			SAVED_RESULT = "saved_result",
			SAVEDAP = "saved_aktivperv",
			SAVEDN = "saved_nazva",
			SAVEDFOK = "saved_fokus",
			SAVED_TOLSCHRAD = "saved_tolschrad",
			SAVED_TOLSCHNOM = "saved_tolschnom";
	final int SAVEDY = 0, SAVEDM = 0, SAVEDD = 0, SAVEDT = 0, SAVEDP = 0;

	  @Override
	  public void onEnabled(Context context) {
	    super.onEnabled(context);
	    Log.d(LOG_TAG, "onEnabled");
	  }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, 
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.d(LOG_TAG, "onUpdate " + Arrays.toString(appWidgetIds));
	    SharedPreferences sp = context.getSharedPreferences( //
	        "widget_pref", Activity.MODE_PRIVATE);
		// Для каждого id каждого виджета ...
	    for (int i = 0; i < appWidgetIds.length; i++) {
	    	// Each id is rendered separately but from the same sensor data, so every widget shows
	    	// the same value.
	    	updateWidget(context, appWidgetManager, sp, appWidgetIds[i]);
	    }
	}

	  @Override
	  public void onDeleted(Context context, int[] appWidgetIds) {
	    super.onDeleted(context, appWidgetIds);
	    Log.d(LOG_TAG, "onDeleted " + Arrays.toString(appWidgetIds));
	    SharedPreferences.Editor editor = context.getSharedPreferences( //
	        "widget_pref", Activity.MODE_PRIVATE).edit();
	    for (int widgetID : appWidgetIds) {
	      editor.remove("widget_color_" + widgetID);
	    }
	    editor.commit();
	  }

	  @Override
	  public void onDisabled(Context context) {
	    super.onDisabled(context);
	    Log.d(LOG_TAG, "onDisabled");
	  }
	public void updateWidget(Context context, AppWidgetManager appWidgetManager,	
			SharedPreferences sp, int appWidgetId) {
		Log.d(LOG_TAG, "updateWidget " + appWidgetId);
		
		// узнаем номер датчика
		final SharedPreferences mysPref = context.getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
		// Position defaults to 0 when none was stored.
		int positionc = mysPref.getInt("Position", SAVEDP);
		
	    // SharedPreferences вытаскивание и отображение данных
		SharedPreferences sPref0 = context.getSharedPreferences("MyPref"+positionc, Activity.MODE_PRIVATE);
		String saved_aktivperv = sPref0.getString(SAVEDAP, "");
		if (saved_aktivperv != "") {
			int y = sPref0.getInt("Years", SAVEDY);
			int mo = sPref0.getInt("Months", SAVEDM);
			int da = sPref0.getInt("Days", SAVEDD);
			// время в миллисекундах
			Calendar cal1 = Calendar.getInstance();
			// The month is zero-based, as written by Menuclass.saveText. set keeps the present
			// time of day, so the difference from now is close to whole days.
			cal1.set(y, mo, da);
			long selected_date_millis = cal1.getTimeInMillis();
			// DST выбранной даты
			int it_is_dst_selected_date = cal1.get(Calendar.DST_OFFSET);
			// DST текущей даты
			int it_is_dst_current_date = Calendar.getInstance().get(Calendar.DST_OFFSET);
			
			// подсчитываем, сколько дней прошло
			// учитываем переход на летнее/зимнее время (учитываем разницу между DST текущей и выбранной даты)
			long days = ((System.currentTimeMillis() + it_is_dst_current_date - selected_date_millis - it_is_dst_selected_date) / DateUtils.DAY_IN_MILLIS);
			
			// Задаем 0 дат, которые в будущем
			if (days < 0) {days = 0;}
			// подсчитываем активность
			float aktivp = Float.parseFloat(saved_aktivperv);
			// For example, a saved 10 after 74 days gives 10*2^(-74/74.4), which rounds to 5.02.
			double iznach = aktivp*Math.pow(2, ((-1)*days/74.4));
			// преобразуем в строку
			String inputstringteku = String.valueOf(Math.rint(iznach*100)/100);
	    // A fresh RemoteViews replaces the widget's content, with only the tv text set.
	    RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget);
	    widgetView.setTextViewText(R.id.tv, inputstringteku);
	    // Обновляем виджет
	    appWidgetManager.updateAppWidget(appWidgetId, widgetView);
		}
	} 
}

/*
 * Edits one sensor's record. The active position in the "MyPref" preferences selects a per-sensor
 * file, "MyPref"+position. onCreate loads that file's name, initial value, extra field and start
 * date into the form. The initial value is stored in a base unit and multiplied on display by a
 * factor chosen by "edinica_aktivnosti", and saveText divides by the same factor before writing.
 * Elapsed days and the current value, which halves every 74.4 days, are recomputed whenever the
 * text or the date changes. Save writes the form and opens MainActivity; Delete clears the sensor
 * file after confirmation.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Menuclass extends Activity implements View.OnClickListener {
	/**
	 * sPref is the shared "MyPref" file holding the active position and unit settings; sPref0 is
	 * the per-sensor file, kept as a field so the delete dialog can clear it.
	 */
	SharedPreferences sPref, sPref0;
	final String SAVED_NAZVA = "saved_nazva",
			SAVED_AKTIVPERV = "saved_aktivperv",
			SAVED_AKTIVTEKU = "saved_aktivteku",
			SAVED_PROSHLO = "saved_proshlo",
			SAVEDF = "saved_pyatno";
	final String SAVED_KOEFPERESCH = "saved_koefperesch";
	/**
	 * Defaults used when the sensor file has no stored date; month 0 is January in Calendar
	 * numbering, and SAVEDP 0 is the default position.
	 */
	final int SAVED_DATA_YEAR = 2014, SAVED_DATA_MONTH = 0, SAVED_DATA_DAY = 1, SAVEDP= 0;
	/**
	 * Never assigned, so it supplies the int default 0 as the fallback unit.
	 */
	int SAVED_EA;
	Button sohr, otmena, udalit;
	EditText nazva, aktivperv, F;
	DatePicker datePicker;
	TextView proshlo, aktivteku, positionteku, perakm, tekakm, title_dannye;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		
		// ActionBar
		ActionBar actionBar = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#ff7fa40f"));
		actionBar.setBackgroundDrawable(colorDrawable);
		
		ImageView view = (ImageView) findViewById(android.R.id.home);   
		view.setPadding(47, 0, 17, 0);
		
		// StatusBar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The translucent-status flag is cleared so the status bar colour set next can take
			// effect.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			getWindow().setStatusBarColor(Color.parseColor("#ff7fa40f"));
		}
		
		// находим EditText
    	nazva = (EditText) findViewById(R.id.nazva);
    	aktivperv = (EditText) findViewById(R.id.aktivperv);
    	F = (EditText) findViewById(R.id.F);
		// кнопка Сохранить
		sohr = (Button) findViewById(R.id.sohr);
		sohr.setOnClickListener(this);
		// кнопка Отмена
		otmena = (Button) findViewById(R.id.otmena);
		otmena.setOnClickListener(this);
		// кнопка Удалить
		udalit = (Button) findViewById(R.id.udalit);
		udalit.setOnClickListener(this);
		proshlo = (TextView) findViewById(R.id.proshlo);
		aktivteku = (TextView) findViewById(R.id.aktivteku);
		// находим номер датчика
		positionteku = (TextView) findViewById(R.id.positionteku);
		// при смене на Бк/кг или кВр/ч
		perakm = (TextView) findViewById(R.id.perakm);
		tekakm = (TextView) findViewById(R.id.tekakm);
		// заголовок
		title_dannye = (TextView)findViewById(R.id.title_dannye);
		// Loaded from the root of assets, unlike MyTextView which looks in a fonts folder.
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf");
		title_dannye.setTypeface(myTypeFace);
		// DatePicker
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		
		// узнаем номер датчика
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		// The position is stored zero-based and shown one-based, so a stored 0 displays "1".
		int positionc = sPref.getInt("Position", SAVEDP);	
		positionteku.setText(positionc + 1 + "");
		
		// получаем коэффициент пересчета и единицу активности
		double koefperesch = 1.0;
		double koefsaved;
		String koefstring = sPref.getString(SAVED_KOEFPERESCH, "");
		int ea = sPref.getInt("edinica_aktivnosti", SAVED_EA);
		if (koefstring != "") {
			koefsaved = Double.parseDouble(koefstring);
		}
		else {
			koefsaved = 1.0;
			ea = 0;
		}
		
		// при смене на Бк/кг или кВр/ч
		if (ea == 0) {
			koefperesch = 1;
			tekakm.setText(getResources().getString(R.string.ki));
			perakm.setText(getResources().getString(R.string.ki));
		}
    	if (ea == 1) {
    		koefperesch = koefsaved;
    		tekakm.setText(getResources().getString(R.string.gekvra));
			perakm.setText(getResources().getString(R.string.gekvra));
		}
		if (ea == 2) {
			koefperesch = 37;
			tekakm.setText(getResources().getString(R.string.gbk));
			perakm.setText(getResources().getString(R.string.gbk));
		}
		
    	// вытаскиваем и отображаем значения
		sPref0 = getSharedPreferences("MyPref"+positionc,MODE_PRIVATE);
		// Название
		String nazvan = sPref0.getString(SAVED_NAZVA, "");
		nazva.setText(nazvan);
		// Активность при нуле
		String aktivpervn = sPref0.getString(SAVED_AKTIVPERV, "");
		if (aktivpervn != "") {
			// Converts from the stored unit and rounds to two decimals. For example, stored 1.5
			// with factor 37 gives 55.5, and 3.14159 becomes rint(314.159)/100 = 3.14.
			String inputaktivperv = String.valueOf(Math.rint(koefperesch*Double.parseDouble(aktivpervn)*100)/100);
			// The value is set before the filters, so they limit later typing and cut no digit of it.
			aktivperv.setText(inputaktivperv);
			// A value with a fractional part allows 5 characters. With four integer digits, the
			// second call replaces that filter with a limit of 4, so "12.5" gets 5 and "1234.5"
			// ends with 4.
			if (inputaktivperv.matches("[0-9]+[.][0-9]+")) {
				aktivperv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
			}
			if (inputaktivperv.matches("[0-9][0-9][0-9][0-9][.][0-9]+")) {
				aktivperv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
			}
		}
		// Сколько прошло с нуля
		String proshlon = sPref0.getString(SAVED_PROSHLO, "");
		proshlo.setText(proshlon);
		String F_input = sPref0.getString(SAVEDF, "");
		F.setText(F_input);
		// DatePicker
		int ky = sPref0.getInt("Years", SAVED_DATA_YEAR);
		int km = sPref0.getInt("Months", SAVED_DATA_MONTH);
		int kd = sPref0.getInt("Days", SAVED_DATA_DAY);
		// текущая дата
		Calendar current_date = Calendar.getInstance();
		if (nazvan != "") {
			datePicker.init(ky, km, kd, null);
		} else {
			int year = current_date.get(Calendar.YEAR);
		    int month = current_date.get(Calendar.MONTH);
		    int day = current_date.get(Calendar.DATE);
		    datePicker.init(year, month, day, null);
			}
		// датапикер выбирает дату не больше текущей
		datePicker.setMaxDate(System.currentTimeMillis() - 1000);
		
		// выбранное время в милисекундах
		Calendar cal1 = Calendar.getInstance();
		// set keeps the present time of day that getInstance gave, so the difference from now is
		// close to a whole number of days.
		cal1.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		long selected_date_millis = cal1.getTimeInMillis();
		// DST выбранной даты
		int it_is_dst_selected_date = cal1.get(Calendar.DST_OFFSET);
		
		// DST текущей даты
		int it_is_dst_current_date = current_date.get(Calendar.DST_OFFSET);
		
		// подсчитываем, сколько дней прошло
		// учитываем переход на летнее/зимнее время (учитываем разницу между DST текущей и выбранной даты)
		long days = ((System.currentTimeMillis() + it_is_dst_current_date - selected_date_millis - it_is_dst_selected_date) / DateUtils.DAY_IN_MILLIS);
		
		// Each DST offset is added on its own side, so a winter start date read in summer does not
		// lose an hour and round down a day. Integer division truncates, so 10 days and 5 hours
		// gives 10. Negative counts are clamped to 0.
		if (days < 0) {days = 0;}

		proshlo.setText(days + "");
		// подсчитываем активность
		double aktivp;
		// An empty initial field counts as 0, so the current value shows 0.0.
		if (!TextUtils.isEmpty(aktivperv.getText().toString())) {
			aktivp = Double.parseDouble(aktivperv.getText().toString());
		}
		else {aktivp = 0;}
		// The value halves every 74.4 days. For example, 100 after 149 days gives
		// 100*2^(-149/74.4), which rounds to 24.95.
		double iznach = aktivp*Math.pow(2, ((-1)*days/74.4));
		String inputstringteku = String.valueOf(Math.rint(iznach*100)/100);
		aktivteku.setText(inputstringteku);
		// Заставить работать DatePicker
		datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), new DateChangedListener());
		// слушаем, что вводят в поле активность при нуле
		aktivperv.addTextChangedListener(new ActivTextWatcher());
	}
	/**
	 * Normalises what is typed into the initial-value field, then recomputes the current value
	 * from it and the shown day count. Each setText inside afterTextChanged fires the watcher
	 * again with the new text, so a correction is checked once more before the final parse; sp
	 * holds the text as it was on entry.
	 */
	class ActivTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			// With either input empty there is nothing to compute, so 0.0 is shown.
			if ((TextUtils.isEmpty(aktivperv.getText().toString()) || TextUtils.isEmpty(proshlo.getText().toString()))) {
				aktivteku.setText("0.0");
			}
			else {
				String sp = aktivperv.getText().toString();
				// A leading dot gets a zero, so ".5" becomes "0.5".
				if (sp.matches("^[.][0-9]+")){
					aktivperv.setText("0"+sp);
				}
					// Leading zeros before a digit are stripped and the cursor is moved to the
					// end. "007" becomes "7" and "05.3" becomes "5.3". "0.5" is untouched, because
					// its zero is followed by a dot.
					if (sp.matches("^[0]+[0-9]+") || sp.matches("^[0][0-9][.][0-9]") || sp.matches("^[0][0-9][0-9][.][0-9]")){
						aktivperv.setText(""+sp.replaceAll("^0+(?=[0-9])", ""));
						String bezNuley = aktivperv.getText().toString();
						aktivperv.setSelection(bezNuley.length());
					}
					
				// Four integer digits take no dot, so "1234." goes back to "1234".
				if (sp.matches("[0-9][0-9][0-9][0-9][.]")) {
					aktivperv.setText(sp.replaceAll("[.]", ""));
				}
				// Once a dot follows digits, up to 5 characters are allowed; digits alone are held
				// to 4 below.
				if (sp.matches("[0-9]+[.]")) {
					aktivperv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
				}
				// A lone dot becomes "0." with the cursor placed after it.
				if (sp.matches("[.]")) {
					aktivperv.setText("0.");
					aktivperv.setSelection(2);
				}
				if (sp.matches("[0-9]+[.]")) {
					aktivperv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
				}
				if (sp.matches("[0-9]+")) {
					aktivperv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
				}
				
				// Parses the field as it stands after the corrections above, and the day count
				// from the shown text.
				float aktivp = Float.parseFloat(aktivperv.getText().toString());
				float days = Float.parseFloat(proshlo.getText().toString());
				if (days < 0) {days = 0;}
				double iznach = aktivp*Math.pow(2, ((-1)*days/74.4));
				aktivteku.setText(""+Math.rint(iznach*100)/100);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	}
	class DateChangedListener implements DatePicker.OnDateChangedListener {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Uses the same day count as onCreate, read from the picker rather than the callback
			// arguments. The current value is refreshed only when the initial field is non-empty.
			Calendar cal1 = Calendar.getInstance();
			cal1.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
			long selected_date_millis = cal1.getTimeInMillis();
				// DST выбранной даты
				int it_is_dst_selected_date = cal1.get(Calendar.DST_OFFSET);
				// DST текущей даты
				Calendar current_date = Calendar.getInstance();
				int it_is_dst_current_date = current_date.get(Calendar.DST_OFFSET);
				
				// подсчитываем, сколько дней прошло
				// учитываем переход на летнее/зимнее время (учитываем разницу между DST текущей и выбранной даты)
				long days = ((System.currentTimeMillis() + it_is_dst_current_date - selected_date_millis - it_is_dst_selected_date) / DateUtils.DAY_IN_MILLIS);
			proshlo.setText(""+days);
			float aktivp = 0;
			if (!TextUtils.isEmpty(aktivperv.getText().toString())) {
				aktivp = Float.parseFloat(aktivperv.getText().toString());
				double iznach = aktivp*Math.pow(2, ((-1)*days/74.4));
				aktivteku.setText(""+Math.rint(iznach*100)/100);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Dispatches on view id for the three buttons registered in onCreate.
		switch(v.getId()) {
		case R.id.otmena:
			onBackPressed();
			break;
			
		case R.id.sohr:
			String PERV = aktivperv.getText().toString();
			// Saving needs the initial value, the extra field and the name. Otherwise a toast asks
			// for them and nothing is written.
			if (TextUtils.isEmpty(PERV) || TextUtils.isEmpty(F.getText().toString()) || TextUtils.isEmpty(nazva.getText().toString())) {
			    Toast.makeText(this, getResources().getString(R.string.zapolnite), Toast.LENGTH_SHORT).show();			
	    } else {
	    	
	    	saveText();
			// Starts MainActivity after saving without finishing this activity.
			Intent ourIntent = new Intent(this, MainActivity.class);
			startActivity(ourIntent);
	    }
			
			break;
		case R.id.udalit:
			// Deleting asks for confirmation first; the negative button only closes the dialog.
			AlertDialog.Builder ad;
		    String title = getResources().getString(R.string.udalit_dannye);
		    String button1String = getResources().getString(R.string.otmena);
		    String button2String = getResources().getString(R.string.udalit);
		    String message = getResources().getString(R.string.deistvitelno);
		    ad = new AlertDialog.Builder(this);
		    ad.setTitle(title); // заголовок
		    ad.setMessage(message); // сообщение
		    ad.setNegativeButton(button1String, new CancelClickListener());
		    ad.setPositiveButton(button2String, new ResetClickListener());
		    ad.show();
			break;
		}

	}
	/**
	 * Returns to MainActivity and finishes this screen, so the cleared record is not shown again.
	 */
	public void onbackk() {
		Intent ourIntent = new Intent(this, MainActivity.class);
		startActivity(ourIntent);
		finish();
	}
	// нажатие кнопки "Отмена" в диалоговом окне
    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
    // нажатие кнопки "Удалить" в диалоговом окне
		    class ResetClickListener implements
		            DialogInterface.OnClickListener {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	// Removes every key of the current sensor's file. commit writes synchronously
		        	// before navigation.
		        	sPref0.edit().clear().commit();
		            dialog.cancel();
		            onbackk();
		        }
		    }
	
	/**
	 * Re-reads the position and unit settings so the record goes to the same file and base unit
	 * that onCreate read. Converted values are divided by the factor and rounded, e.g. 55.5 with
	 * unit 2 gives rint(5550/37)/100 = 1.5. For units 1 and 2, both value fields must parse as
	 * numbers.
	 */
	void saveText() {
		sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		int positionc = sPref.getInt("Position", SAVEDP);
		sPref0 = getSharedPreferences("MyPref"+positionc,MODE_PRIVATE);
		SharedPreferences.Editor ed = sPref0.edit();

		// получаем коэффициент пересчета и единицу активности
		double koefperesch = 1.0;
		String koefstring = sPref.getString(SAVED_KOEFPERESCH, "");
		int ea = sPref.getInt("edinica_aktivnosti", SAVED_EA);
		if (koefstring != "") {
			koefperesch = Double.parseDouble(koefstring);
		}
		else {
			ea = 0;
		}
		
		
		if (ea == 0) {
			ed.putString(SAVED_AKTIVPERV, aktivperv.getText().toString());
			ed.putString(SAVED_AKTIVTEKU, aktivteku.getText().toString());
		}
		if (ea == 1) {
			ed.putString(SAVED_AKTIVPERV, ""+Math.rint(Double.parseDouble(aktivperv.getText().toString())*100/koefperesch)/100);
			ed.putString(SAVED_AKTIVTEKU, ""+Math.rint(Double.parseDouble(aktivteku.getText().toString())*100/koefperesch)/100);
		}
		if (ea == 2) {
			ed.putString(SAVED_AKTIVPERV, ""+Math.rint(Double.parseDouble(aktivperv.getText().toString())*100/37)/100);
			ed.putString(SAVED_AKTIVTEKU, ""+Math.rint(Double.parseDouble(aktivteku.getText().toString())*100/37)/100);
		}
		ed.putString(SAVED_NAZVA, nazva.getText().toString());
		ed.putString(SAVED_PROSHLO, proshlo.getText().toString());
		ed.putString(SAVEDF, F.getText().toString());
		// The month is stored zero-based as the picker returns it, matching the Calendar.set calls
		// that read it back.
		ed.putInt("Years", datePicker.getYear());
		ed.putInt("Months", datePicker.getMonth());
		ed.putInt("Days", datePicker.getDayOfMonth());
		// commit writes synchronously, so the MainActivity started next reads the new values.
		ed.commit();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
	}
}

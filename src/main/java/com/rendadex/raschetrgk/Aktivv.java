/*
 * Shows the stored activity of the source at the selected position and projects its decay to today
 * and to any picked date. onCreate reads the selected index from the general "MyPref" store and
 * opens that position's own store, "MyPref"+index. It fills in the name, the 1-based number and
 * the receipt date, converts the saved first activity by the chosen unit and halves it every 74.4
 * days up to now. The picker is first set up without a listener so the start time can be measured,
 * then re-initialised with a DateChangeListener that reuses that start time for every later pick.
 */
package com.rendadex.raschetrgk;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class Aktivv extends Activity implements OnClickListener
{
	
Button otmena;
TextView aktivbuduki,aktivtekuki,aktivpervki,datapoluch,nomernazva,positionteku,proshlodney,title_aktivnost;
DatePicker datePicker2;
TextView tekak,perak,rasak, aktivpervbk, aktivbudubk, aktivtekubk;
SharedPreferences sPref,sPref0;
final String SAVED_AKTIVTEKU = "saved_aktivteku";
final String SAVED_AKTIVPERV = "saved_aktivperv";
final String SAVED_NAZVA = "saved_nazva";
final String SAVED_KOEFPERESCH = "saved_koefperesch";
final int SAVED_DATA_YEAR = 2014;
/**
 * Calendar months are zero-based, so 1-1 is January; with the defaults the date reads "1.1.2014".
 */
final int SAVED_DATA_MONTH = 1-1;
final int SAVED_DATA_DAY = 1;
final int SAVEDP = 0;
final int SAVED_EA = 0;



@Override
protected void onCreate(Bundle savedInstanceState) {
	ADRTLogCatReader.onContext(this, "com.aide.ui");
    super.onCreate(savedInstanceState);
	setContentView(R.layout.aktivv);
	
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7fa40f")));
			ImageView icon = (ImageView)findViewById(android.R.id.home);
			icon.setPadding(47, 0, 17, 0);
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	
    			getWindow().setStatusBarColor(Color.parseColor("#ff7fa40f"));
    		}
	otmena = (Button) findViewById(R.id.otmena);
	otmena.setOnClickListener(this);
	aktivbuduki = (TextView) findViewById(R.id.aktivbuduki);
	aktivtekuki = (TextView) findViewById(R.id.aktivtekuki);
	aktivpervki = (TextView) findViewById(R.id.aktivpervki);
	datapoluch = (TextView) findViewById(R.id.datapoluch);
	nomernazva = (TextView) findViewById(R.id.nomernazva);
	positionteku = (TextView) findViewById(R.id.positionteku);
	proshlodney = (TextView) findViewById(R.id.proshlodney);
	title_aktivnost = (TextView) findViewById(R.id.title_aktivnost);
	title_aktivnost.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-BoldCondensed.ttf"));
	datePicker2 = (DatePicker) findViewById(R.id.datePicker2);
	tekak = (TextView) findViewById(R.id.tekak);
	perak = (TextView) findViewById(R.id.perak);
	rasak = (TextView) findViewById(R.id.rasak);

	// The general store holds only which position is selected and the unit settings; every
	// per-source value below comes from sPref0.
	sPref = getSharedPreferences("MyPref", MODE_PRIVATE);
	int position = sPref.getInt("Position",SAVEDP);
	sPref0 = getSharedPreferences("MyPref"+position,MODE_PRIVATE);
	
	String nazva = sPref0.getString(SAVED_NAZVA, "");	
	nomernazva.setText(nazva);
	
	positionteku.setText((position+1)+"");

		int year = sPref0.getInt("Years", SAVED_DATA_YEAR); 
	int month = sPref0.getInt("Months", SAVED_DATA_MONTH); 
	int day = sPref0.getInt("Days",SAVED_DATA_DAY);
	datePicker2.init(year, month, day, null);
	
	String dateTo = (day + ".") + (month + 1) + "."	+ year;
	datapoluch.setText(dateTo);
	
	Calendar calendar = Calendar.getInstance();
	// set() leaves the hour and minute from getInstance() untouched, so this start time and the
	// 'now' below share a time of day and their gap is close to whole days.
	calendar.set(year, month, day);
	
	int dstFrom = calendar.get(Calendar.DST_OFFSET);
	long from = calendar.getTimeInMillis();
	// One second below the receipt moment keeps the receipt day itself selectable while earlier
	// dates cannot be picked.
	datePicker2.setMinDate(from - 1000);
	
	String saved_aktivperv = sPref0.getString(SAVED_AKTIVPERV, "");	
	if (saved_aktivperv != "")

	{			
		String saved_koefperesch = sPref.getString(SAVED_KOEFPERESCH, "");
		int edinica_aktivnosti = sPref.getInt("edinica_aktivnosti",SAVED_EA);
		
		// Without a saved factor the unit falls back to 0 and the factor to 1; a unit other than
		// 0, 1 or 2 keeps koef at 1 and leaves the unit labels unchanged.
		double koefperesch = 0;
		if (saved_koefperesch != "")
			{ koefperesch = Double.parseDouble(saved_koefperesch); }
		else
			{edinica_aktivnosti = 0; koefperesch = 1;}
		double koef = 1;
		if (edinica_aktivnosti == 0) 
		   { koef = 1; 
			 tekak.setText(getResources().getString(R.string.ki)); 
			 perak.setText(getResources().getString(R.string.ki)); 
			 rasak.setText(getResources().getString(R.string.ki));}
		if (edinica_aktivnosti == 1) 
		 { koef = koefperesch;
			 tekak.setText(getResources().getString(R.string.gekvra)); 
			 perak.setText(getResources().getString(R.string.gekvra)); 
			 rasak.setText(getResources().getString(R.string.gekvra));}
		if (edinica_aktivnosti == 2) 
		 { koef = 37;
			 tekak.setText(getResources().getString(R.string.gbk)); 
			 perak.setText(getResources().getString(R.string.gbk)); 
			 rasak.setText(getResources().getString(R.string.gbk));}
	
	double AktivPerv = koef * Double.parseDouble(saved_aktivperv);
	// Rounded to two decimals with rint, so 12.3456 becomes 12.35; both fields start equal because
	// no date has been picked yet.
	aktivpervki.setText(Math.rint(100.0*AktivPerv)/100+"");
	aktivbuduki.setText(Math.rint(100.0*AktivPerv)/100+"");
	
	Calendar time = Calendar.getInstance();
				
	long to = time.getTimeInMillis();
				
	int dstTo = time.get(Calendar.DST_OFFSET);
				
	// Adding dstTo - dstFrom cancels a daylight-saving hour before integer division truncates to
	// whole days; 30 days across a switch to summer time is 30 days minus 3,600,000 ms raw, and
	// the offset difference restores exactly 30.
	long days = ((to - from ) +  dstTo - dstFrom) / DateUtils.DAY_IN_MILLIS;
	if (days<0) {days=0;}
	// This field shows the gap to the picked date, which stays zero until the picker changes; the
	// decay below still uses the days up to now.
	proshlodney.setText("0");
	
final int koefperpory = 2;

// activity halves every 74.4 days
double ost = Math.pow(koefperpory, ((-1 * days) / 74.4));
					
// Parses the rounded, unit-converted text on screen, so 100 after 149 days gives 100 ×
// 2^(−149/74.4) ≈ 24.95.
double AktivTekuShir =Float.parseFloat(aktivpervki.getText().toString())*ost ;
aktivtekuki.setText(""+Math.rint(100.0*AktivTekuShir)/100);

	
}
	

	// Re-initialising with the picker's own values keeps the date and only attaches the listener,
	// which needs from and dstFrom computed above.
	datePicker2.init(datePicker2.getYear(), datePicker2.getMonth(),
			datePicker2.getDayOfMonth(),
			new DateChangeListener(from, dstFrom));
			
}




/**
 * Inner class so it can update the activity's views; each pick is measured from the fixed receipt
 * time.
 */
class DateChangeListener implements DatePicker.OnDateChangedListener {

	/**
	 * Receipt moment in ms and its DST offset, captured once in onCreate.
	 */
	private final long timeReceived;
	private final int dstReceived;


	DateChangeListener(long timeReceived, int dstReceived) {
		this.timeReceived = timeReceived;
		this.dstReceived = dstReceived;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {

		Calendar calendar = Calendar.getInstance();
		// Reads the date from datePicker2 rather than from the callback arguments; the hour stays
		// the current one, matching the start time.
		calendar.set(datePicker2.getYear(), datePicker2
				.getMonth(), datePicker2.getDayOfMonth());


		long to = calendar.getTimeInMillis();
		
		int dstTo = calendar.get(Calendar.DST_OFFSET);
		
		// Same DST-corrected whole-day count as in onCreate; picking the receipt day gives 0.
		long days = ((to - timeReceived ) +  dstTo - dstReceived) / DateUtils.DAY_IN_MILLIS;
		if (days<0) {days=0;}
		proshlodney.setText(""+days);
		

		 
double ost = Math.pow(2,(-1*days)/74.4);
double AktivTekuShir =Float.parseFloat(aktivpervki.getText().toString()) * ost ;
		 
if (AktivTekuShir != 0)		 
{
		// Three decimals here against two for the other fields; a zero result leaves the previous
		// projection shown.
		aktivbuduki.setText(""+Math.rint(1000.0*AktivTekuShir)/1000);

}
		 

	}

}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.otmena:
		// Returns to the previous screen without saving anything.
		onBackPressed();
		break;

	default:
		break;
	}
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
}

}

/*
 * Sets up a day-and-time picker inside an AlertDialogFactory, with a list of labelled days, a
 * 24-hour TimePicker and two toggle buttons with underline bars. The constructor copies the
 * caller's SortState into model, seeds calendar from the model date, fills entries with labelled
 * dates and preselects the one on the model's day. selectEntry moves calendar and the summary
 * label to a list position, and updateColors highlights one of the two toggles. The dialog is
 * configured on builder but not created here.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import alertdialog.AlertDialogFactory;
import app.util.AppUtils;
import app.ui3.MainActivityCallback;
import androidx.appcompat.app.AlertDialog;

import dialogparams.DialogFieldHolder;
import journey.SortState;

public final class DateTimePickerDialog {
   /**
    * Maps each label to its date in insertion order, so a list position maps to the same entry
    * every time the map is walked.
    */
   public final LinkedHashMap<String, Date> entries = new LinkedHashMap<>();
   /**
    * Working date and time, set from model.date at construction and from an entry by selectEntry.
    */
   public final Calendar calendar = Calendar.getInstance();
   public final SortState model;
   public final View view;
   public final AlertDialogFactory builder;
   public int selectedIndex = 0;
   public final Button firstButton;
   public final Button secondButton;
   public final View firstBar;
   public final View secondBar;
   public final TextView summaryText;
   public boolean changed = false;
   public final MainActivityCallback callback;
   public AlertDialog listener;

   /**
    * Walks entries to position index, sets calendar to that entry's whole Date and shows its
    * label, so the hour and minute become those captured when entries were built. An index below 0
    * or at least the size changes nothing.
    */
   public final void selectEntry(int index) {
      int i = 0;
      for (Map.Entry<String, Date> entry : entries.entrySet()) {
         if (i == index) {
            calendar.setTime(entry.getValue());
            summaryText.setText(entry.getKey());
            break;
         }
         i++;
      }
   }

   /**
    * true gives the first button and bar the first colour and the second pair the other colour;
    * false swaps them.
    */
   public final void updateColors(boolean shouldSelectFirst) {
      int colorPrimary = view.getContext().getColor(2131099679);
      int colorDivider = view.getContext().getColor(2131099745);
      if (shouldSelectFirst) {
         firstButton.setTextColor(colorPrimary);
         firstBar.setBackgroundColor(colorPrimary);
         secondButton.setTextColor(colorDivider);
         secondBar.setBackgroundColor(colorDivider);
      } else {
         secondButton.setTextColor(colorPrimary);
         secondBar.setBackgroundColor(colorPrimary);
         firstButton.setTextColor(colorDivider);
         firstBar.setBackgroundColor(colorDivider);
      }
   }

   public DateTimePickerDialog(Context context, SortState sortState, MainActivityCallback callback) {
      this.callback = callback;
      // Fields are copied into a fresh SortState, so reassigning model's fields does not alter the
      // caller's object.
      this.model = new SortState();
      this.model.mode = sortState.mode;
      this.model.date = sortState.date;
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.view = inflater.inflate(2131558495, null);
      this.builder = new AlertDialogFactory(context, 2132083465);
      ((DialogFieldHolder) this.builder.params).view = this.view;
      View firstButton = this.view.findViewById(2131362279);
      this.firstButton = (Button)firstButton;
      View secondButton = this.view.findViewById(2131361964);
      this.secondButton = (Button)secondButton;
      this.firstBar = this.view.findViewById(2131362280);
      this.secondBar = this.view.findViewById(2131361965);
      this.summaryText = (TextView)this.view.findViewById(2131362077);
      this.view.findViewById(2131362082).setOnClickListener(new NavigationClickListener(this, 0));
      this.view.findViewById(2131362079).setOnClickListener(new NavigationClickListener(this, 1));
      this.firstButton.setOnClickListener(new NavigationClickListener(this, 2));
      this.secondButton.setOnClickListener(new NavigationClickListener(this, 3));
      TimePicker timePicker = (TimePicker)this.view.findViewById(2131362690);
      timePicker.setIs24HourView(true);
      timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
      // Without a model date, calendar keeps the current time and the picker opens on now.
      if (model.date != null) calendar.setTime(model.date);
      timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
      timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
      this.view.findViewById(2131362692).setOnClickListener(new TimePickerClickListener(this, timePicker, 0));
      // Today, tomorrow and the following 26 days, keyed by their label
      Calendar tempCalendar = Calendar.getInstance();
      entries.put(context.getString(2132017794), tempCalendar.getTime());
      tempCalendar.add(Calendar.DATE, 1);
      entries.put(context.getString(2132017795), tempCalendar.getTime());
      // From the third entry on, labels use the app's language code for weekday and month names;
      // because labels are map keys, equal labels would collapse into one entry.
      SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd MMM", new Locale(AppUtils.getLanguageCode(context)));
      for (int i = 0; i < 26; i++) {
         tempCalendar.add(Calendar.DATE, 1);
         entries.put(AppUtils.toTitleCase(dateFormat.format(tempCalendar.getTime())), tempCalendar.getTime());
      }
      // Preselect the entry on the model's day of the year, else the first one
      int selectedIndex = 0;
      Set<Map.Entry<String, Date>> entriesSet = entries.entrySet();
      String selectedText = "";
      for (Map.Entry<String, Date> entry : entriesSet) {
         Date currentDate = this.model.date;
         Date entryDate = entry.getValue();
         if (currentDate != null && entryDate != null) {
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTime(currentDate);
            Calendar entryCal = Calendar.getInstance();
            entryCal.setTime(entryDate);
            // Only DAY_OF_YEAR is compared, not the year, so a model date exactly a year before
            // today still matches today's entry.
            if (currentCal.get(Calendar.DAY_OF_YEAR) == entryCal.get(Calendar.DAY_OF_YEAR)) {
               selectedText = entry.getKey();
               break;
            }
         }
         selectedIndex++;
      }
      // When nothing matched, or model.date is null, the loop leaves selectedIndex equal to the
      // size, 28, and this resets it to the first key.
      if (selectedIndex > entriesSet.size() - 1) {
         selectedText = entries.keySet().iterator().next();
         selectedIndex = 0;
      }
      summaryText.setText(selectedText);
      this.selectedIndex = selectedIndex;
      // Mode 1 highlights the first toggle; any other mode highlights the second.
      updateColors(this.model.mode == 1);
      this.view.findViewById(2131362472).setOnClickListener(new TimePickerClickListener(this, timePicker, 1));
      this.view.findViewById(2131362407).setOnClickListener(new NavigationClickListener(this, 4));
      DialogFieldHolder params = (DialogFieldHolder) this.builder.params;
      // The user cannot cancel the dialog, and key presses go to KeyDismissListener.
      params.cancelable = false;
      params.onKeyListener = new KeyDismissListener(this);
   }
}

/*
 * Shows a remote-config message once per id in a dialog the user cannot cancel. checkBootMessage
 * reads an on/off flag and a JSON value from FirebaseRemoteConfig and passes the message and its
 * id to showMessageOnce. showMessageOnce shows the dialog only when the id differs from the last
 * one saved in shared preferences, and then saves the new id. onCreateDialog displays the message
 * with clickable links and one positive button.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import alertdialog.AlertDialogFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dialogparams.DialogFieldHolder;

public class MessageDialogFragment extends DialogFragment {
   public static void showMessageOnce(FragmentActivity context, String messageId, String message) {
      if (!TextUtils.isEmpty(message) && !context.isFinishing()) {
         SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
         // Ids are compared ignoring case against the saved id, which defaults to "0" when none is
         // saved, so an id of "0" is never shown.
         int compare = messageId.compareToIgnoreCase(sharedPreferences.getString("boot_message_id", "0"));
         if (compare != 0) {
            // If a dialog with this tag already exists, nothing happens and the id is not saved,
            // so the message can still appear later.
            if (context.getSupportFragmentManager().findFragmentByTag("gen_message") == null) {
               Bundle args = new Bundle();
               args.putString("message", message);
               MessageDialogFragment fragment = new MessageDialogFragment();
               fragment.setArguments(args);
               fragment.show(context.getSupportFragmentManager(), "gen_message");
               // The id is saved right after show is called, not when the user dismisses the
               // dialog.
               SharedPreferences.Editor editor = sharedPreferences.edit();
               editor.putString("boot_message_id", messageId);
               editor.apply();
            }
         }
      }

   }

   public static void checkBootMessage(FragmentActivity activity) {
      FirebaseRemoteConfig featureFlags = FirebaseRemoteConfig.getInstance();
      featureFlags.getBoolean(activity.getString(2132017201));
      boolean isOn = featureFlags.getBoolean(activity.getString(2132017200));
      if (isOn) {
         String valueString = featureFlags.getString(activity.getString(2132017199));

         try {
            JsonObject jsonObject = JsonParser.parseString(valueString).getAsJsonObject();
            String message = "";
            String messageId = "";
            // Without warning_msg both strings stay empty and showMessageOnce does nothing; with
            // warning_msg but no warning_id, the lookup throws and the catch below swallows it.
            if (jsonObject.has("warning_msg")) {
               message = jsonObject.get("warning_msg").getAsString();
               messageId = jsonObject.get("warning_id").getAsString();
            }

            showMessageOnce(activity, messageId, message);
         } catch (Exception ignore) {
         }
      }
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      AlertDialogFactory builder = new AlertDialogFactory(this.getActivity(), 2132083465);
      LayoutInflater inflater = this.getActivity().getLayoutInflater();
      View view = inflater.inflate(2131558602, null);
      String message = this.getArguments().getString("message");
      SpannableString messageSpannable = new SpannableString(message);
      TextView messageText = view.findViewById(2131361942);
      messageText.setMovementMethod(LinkMovementMethod.getInstance());
      messageText.setText(messageSpannable);
      // Mask 3 is Linkify.WEB_URLS | EMAIL_ADDRESSES, so URLs and e-mail addresses become links
      // that LinkMovementMethod makes clickable.
      Linkify.addLinks(messageText, 3);
      ((DialogFieldHolder) builder.params).view = view;
      builder.setPositiveButton(this.getString(2132017613), new DismissListener(0));
      setCancelable(false);
      return builder.create();
   }
}

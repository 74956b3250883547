/*
 * Builds a sorted, de-duplicated list of mobile contacts from the device's phone-number table.
 * Each cursor row supplies a display name, number and type. Mobile rows longer than five
 * characters become a Row whose title is the name and whose subtitle is the number reduced to
 * digits with a leading plus. Numbers without a plus are parsed with libphonenumber using a region
 * taken from the country code string, and the list is sorted by title before it is returned.
 */
package com.alvevo.malumalu.app.services;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alvevo.malumalu.app.R;
import com.alvevo.malumalu.app.entities.Row;
import com.alvevo.malumalu.app.util.Util;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class is responsible for getting contacts mobile for display
 */
public class LoadFullContact {

    public static List<Row> readContacts(Context context) {

        String number = "";
        String name = "";
        List<Row> mRows = new ArrayList<Row>();
        final String countryCode = Util.getCountryCode(context);

        ContentResolver cr = context.getContentResolver();
        final Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);


        if (c != null) {
            while (c.moveToNext()) {
                Row mRow = new Row();
                // A row whose type fails to parse is still treated as mobile.
                int typePhone=ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                try {
                    name = c.getString(c
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    number = c
                            .getString(c
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    String type = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    typePhone = Integer.parseInt(type);
                } catch (NumberFormatException e) {

                }
                // The length test counts the raw string with its separators, so "12-34-5" passes
                // although it holds only five digits.
                if (typePhone== ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE && number.length() > 5) {


                  if (number.startsWith("+")) {
                        // Every non-digit is removed and the plus restored, so "+34 612-345-678"
                        // becomes "+34612345678".
                        String phoneNumber = number.replaceAll("\\D+", "");

                      mRow.setTitle(name);
                      mRow.setSubtitle("+"+phoneNumber);

                  }else {

                      String phoneNumber = number.replaceAll("\\D+", "");
                      PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

                      Phonenumber.PhoneNumber mPhoneNumber = null;
                      try {

                          // The second comma-separated element of the country code string is the
                          // default region for parsing. A string without a comma makes zipCode[1]
                          // throw; the catch below logs it and leaves this row without a subtitle.
                          String[] zipCode = countryCode.split(",");

                          if(zipCode.length!=0) {
                              mPhoneNumber = phoneUtil.parse(phoneNumber, zipCode[1]);

                              // E.164 output is a plus, country code and national number with no
                              // spaces, the same shape the plus branch produces.
                              String phoneNumberForSubmit =  phoneUtil.format(mPhoneNumber,PhoneNumberUtil.PhoneNumberFormat.E164);

                              mRow.setSubtitle(phoneNumberForSubmit);
                          }else {

                              mRow.setSubtitle(phoneNumber);
                          }
                      } catch (NumberParseException | IndexOutOfBoundsException e) {
                         Util.log(context.getString(R.string.lt_intro_button_error_phone_number));
                      }
                      mRow.setTitle(name);
                    }

                    // contains relies on Row.equals, so a contact that yields the same row twice
                    // is kept once.
                    if (!mRow.isEmpty() && !mRows.contains(mRow)) {
                        mRows.add(mRow);

                    }
                }
            }
            c.close();
        }
        sortContact(mRows);
        return mRows;
    }

    private static void sortContact(List<Row> rows) {
        Collections.sort(rows, new Comparator<Row>() {

            public int compare(Row lhs, Row rhs) {
                // String.compareTo is case-sensitive, so titles starting with capitals sort before
                // lowercase ones.
                return lhs.getTitle().compareTo(rhs.getTitle());
            }
        });
    }


}

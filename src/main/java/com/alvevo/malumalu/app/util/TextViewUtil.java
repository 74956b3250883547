/*
 * Turns post or comment text into a styled TextView in which hashtags found in a given key list
 * become bold-italic links to SearchActivity. Both overloads split the text on single spaces,
 * style each word and rejoin the words with a space after each one. They then install
 * LinkMovementMethod so the click spans respond. They differ in the screen transition used on
 * hashtag taps and in what happens after an exception: the FeedModel version appends the raw
 * description after what was built, while the DetailPost version keeps only the built part.
 */
package com.alvevo.malumalu.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alvevo.lib.util.NavigationUtil;
import com.alvevo.malumalu.app.activities.search.SearchActivity;
import com.alvevo.malumalu.app.core.database.model.FeedModel;
import com.alvevo.malumalu.app.entities.DetailPost;

import java.util.List;
import java.util.Locale;

public class TextViewUtil {

    private static final String hashTag = "#";

    private static final String comma = ",";

    private static final String mention = "@";

    /**
     * Splitting and rejoining both use this single space, so tabs and newlines stay inside words
     * and consecutive spaces produce empty words.
     */
    private static final String space = " ";

    /**
     * Generate span on textview to manage clickable hashtags.
     *
     * @param model
     * @param titleOrDetails
     * @param description
     * @param hashtag_array
     * @param isComment
     */
    public static void generateMovement(final FeedModel model, final TextView titleOrDetails,
                                        final String description, final List<String> hashtag_array, final int isComment) {

        // A null description clears any previous text instead of leaving it in place.
        if (description == null) {
            titleOrDetails.setText("");
        } else {
            String[] arr = description.split(space);
            SpannableStringBuilder stb_new = new SpannableStringBuilder();
            try {
                for (String word : arr) {
                    SpannableStringBuilder stb_word = new SpannableStringBuilder(word);
                    // A word is checked only if it starts with # and has at least one more
                    // character, and only when the key list is non-empty; otherwise it falls to
                    // the isComment branch below.
                    if (word.startsWith(hashTag) && word.length() > 1 && hashtag_array.size() > 0) {
                        String matchedKey = null;
                        for (final String hashtagKey : hashtag_array) {
                            // Matching is a case-insensitive prefix test against # plus the
                            // trimmed key, so the key beach matches #Beach, #beach! and #beachday.
                            // The first matching key in list order ends the loop, and the span
                            // then covers the whole word.
                            if (word.toLowerCase(Locale.ENGLISH).startsWith(hashTag
                                    + hashtagKey.trim().toLowerCase(Locale.ENGLISH))) {
                                matchedKey = hashtagKey;
                                // This call changes the caller's list, and the break right after
                                // it stops iteration over the list that was just modified.
                                hashtag_array.remove(word);
                                break;
                            }
                        }
                        // Clickable hashtag for each hashtag of hashtags_list available
                        if (matchedKey != null) {
                            final String hash = word;
                            // A tap opens SearchActivity with the full word, # included, as the
                            // search input; the view's context must be an Activity because it is
                            // cast for the transition.
                            ClickableSpan clickable = new ClickableSpan() {
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), SearchActivity.class);
                                    intent.putExtra("intent_type", "hastag");
                                    intent.putExtra("search_input", hash);
                                    Activity activity = (Activity) view.getContext();
                                    NavigationUtil.transitionDownToUp(activity, intent);
                                }

                                // Because super is not called, the word keeps the normal text
                                // color and has no underline, so only the bold-italic style marks
                                // it.
                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            };
                            stb_word.setSpan(clickable, 0, hash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Add bold style for hashtag.
                            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
                            stb_word.setSpan(styleSpan, 0, hash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (isComment == 0) {
                        // Add default clickable for all comment inputs that are not hashtags.
                        ClickableSpan clickable = new ClickableSpan() {
                            public void onClick(View widget) {
                            }

                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        // Reached only when isComment equals 0. Non-hashtag words then get a click span that
                        // does nothing. A hashtag word with no matching key gets no span at all.
                        stb_word.setSpan(clickable, 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                        stb_word.setSpan(styleSpan, 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Every word, styled or not, is followed by one space, so the text ends with a
                    // trailing space. For example, with keys [beach] and isComment 1, the text Sun
                    // #beach day becomes plain Sun, a clickable #beach and plain day, then a
                    // trailing space.
                    stb_new.append(stb_word);
                    stb_new.append(space);
                }
            } catch (Exception e) {
                // On any exception, the words already built stay, and the whole description is
                // added after them.
                Util.log(e.toString());
                stb_new.append(description);
            }

            // A transparent highlight hides the colored press background on tapped spans;
            // LinkMovementMethod is what routes touches to ClickableSpan.onClick.
            titleOrDetails.setHighlightColor(Color.TRANSPARENT);
            titleOrDetails.setText(stb_new);
            titleOrDetails.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Processes words the same way as the FeedModel overload, but hashtag taps use a right-to-left
     * transition instead of down-to-up.
     */
    public static void generateMovement(final DetailPost model, final TextView titleOrDetails,
                                        final String description, final List<String> hashtag_array, final int isComment) {

        if (description == null) {
            titleOrDetails.setText("");
        } else {
            String[] arr = description.split(space);
            SpannableStringBuilder stb_new = new SpannableStringBuilder();
            try {
                for (String word : arr) {
                    SpannableStringBuilder stb_word = new SpannableStringBuilder(word);
                    if (word.startsWith(hashTag) && word.length() > 1 && hashtag_array.size() > 0) {
                        String matchedKey = null;
                        for (final String hashtagKey : hashtag_array) {
                            if (word.toLowerCase(Locale.ENGLISH).startsWith(hashTag
                                    + hashtagKey.trim().toLowerCase(Locale.ENGLISH))) {
                                matchedKey = hashtagKey;
                                hashtag_array.remove(word);
                                break;
                            }
                        }
                        // Clickable hashtag for each hashtag of hashtags_list available
                        if (matchedKey != null) {
                            final String hash = word;
                            ClickableSpan clickable = new ClickableSpan() {
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), SearchActivity.class);
                                    intent.putExtra("intent_type", "hastag");
                                    intent.putExtra("search_input", hash);
                                    Activity activity = (Activity) view.getContext();
                                    NavigationUtil.transitionRightToLeft(activity, intent);
                                }

                                public void updateDrawState(TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            };
                            stb_word.setSpan(clickable, 0, hash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Add bold style for hashtag.
                            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD_ITALIC);
                            stb_word.setSpan(styleSpan, 0, hash.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else if (isComment == 0) {
                        // Add default clickable for all comment inputs that are not hashtags.
                        ClickableSpan clickable = new ClickableSpan() {
                            // With isComment 0, every non-hashtag word gets this no-op click span
                            // and a NORMAL style span, so taps on plain words do nothing.
                            public void onClick(View widget) {
                            }

                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false);
                            }
                        };
                        stb_word.setSpan(clickable, 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                        stb_word.setSpan(styleSpan, 0, word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    stb_new.append(stb_word);
                    stb_new.append(space);
                }
            } catch (Exception e) {
                // Unlike the FeedModel overload, an exception leaves only the words built before
                // it, and the rest of the description is not shown.
                Util.log(e.toString());
            }

            titleOrDetails.setHighlightColor(Color.TRANSPARENT);
            titleOrDetails.setText(stb_new);
            titleOrDetails.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}

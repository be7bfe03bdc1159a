/*
 * Inflates the crypto registration layout into a parent and binds the 21 views it exposes: two
 * yes/no radio groups and their four buttons, the accept and decline buttons, question, subtext
 * and warning labels, alert images, title parts and disclaimer and terms text. inflate performs 30
 * lookups in a fixed order. It keeps 21 results and only checks the other 9, such as guidelines
 * and containers, for presence. The first null result ends the chain and becomes a
 * NullPointerException naming that view, so a binding is returned only when all 30 exist.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.banking.support.Lookups;

import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;

public final class CryptoRegistrationBinding {
  /**
   * The accept and decline buttons use the app's own Button widget from the core UI package, not
   * android.widget.Button.
   */
  public final Button acceptButton;

  public final TextView ageQuestion;

  public final TextView ageQuestionSubtext;

  public final TextView ageWarningText;

  public final ImageView alertImage;

  public final ImageView alertImage2;

  public final TextView backupWithholdingQuestion;

  public final TextView backupWithholdingSubtext;

  public final TextView backupWithholdingWarningText;

  public final TextView cryptoRegistrationSubtitle;

  public final ConstraintLayout cryptoRegistrationTitleBackground;

  public final Button declineButton;

  public final TextView learnMoreText;

  public final RadioGroup radioGroup;

  public final RadioGroup radioGroup2;

  public final RadioButton radioNo;

  public final RadioButton radioNo2;

  public final RadioButton radioYes;

  public final RadioButton radioYes2;

  public final TextView signupDisclaimer;

  public final TextView termsText;

  /**
   * Arguments are assigned by position, and many share type TextView, so a swapped pair in the
   * call from inflate still compiles but binds the wrong views.
   */
  public CryptoRegistrationBinding(Button acceptButton, TextView ageQuestion, TextView ageQuestionSubtext, TextView ageWarningText, ImageView alertImage, ImageView alertImage2, TextView backupWithholdingQuestion, TextView backupWithholdingSubtext, TextView backupWithholdingWarningText, TextView cryptoRegistrationSubtitle, ConstraintLayout cryptoRegistrationTitleBackground, Button declineButton, TextView learnMoreText, RadioGroup radioGroup, RadioGroup radioGroup2, RadioButton radioNo, RadioButton radioNo2, RadioButton radioYes, RadioButton radioYes2, TextView signupDisclaimer, TextView termsText) {
    this.acceptButton = acceptButton;
    this.ageQuestion = ageQuestion;
    this.ageQuestionSubtext = ageQuestionSubtext;
    this.ageWarningText = ageWarningText;
    this.alertImage = alertImage;
    this.alertImage2 = alertImage2;
    this.backupWithholdingQuestion = backupWithholdingQuestion;
    this.backupWithholdingSubtext = backupWithholdingSubtext;
    this.backupWithholdingWarningText = backupWithholdingWarningText;
    this.cryptoRegistrationSubtitle = cryptoRegistrationSubtitle;
    this.cryptoRegistrationTitleBackground = cryptoRegistrationTitleBackground;
    this.declineButton = declineButton;
    this.learnMoreText = learnMoreText;
    this.radioGroup = radioGroup;
    this.radioGroup2 = radioGroup2;
    this.radioNo = radioNo;
    this.radioNo2 = radioNo2;
    this.radioYes = radioYes;
    this.radioYes2 = radioYes2;
    this.signupDisclaimer = signupDisclaimer;
    this.termsText = termsText;
  }

  /**
   * Precondition: parent is non-null, because the new view is added to it right after inflation.
   * Each call inflates and adds a fresh copy, so calling twice leaves two copies in parent.
   */
  public static CryptoRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, parent supplies layout params without attaching the view, and the
    // following addView attaches it.
    View view = inflater.inflate(R.layout.view_crypto_registration, parent, false);
    parent.addView(view);
    // id is reassigned before every lookup, so when the chain falls through to the throw it holds
    // the id whose lookup returned null.
    int id = R.id.accept_button;
    // Each cast runs on the lookup result, so a view that exists but has a different class throws
    // ClassCastException here instead of the missing-view exception.
    Button acceptButton = (Button)Lookups.findViewById(id, view);
    if (acceptButton != null) {
      id = R.id.age_question;
      TextView ageQuestion = (TextView)Lookups.findViewById(id, view);
      if (ageQuestion != null) {
        id = R.id.age_question_subtext;
        TextView ageQuestionSubtext = (TextView)Lookups.findViewById(id, view);
        if (ageQuestionSubtext != null) {
          id = R.id.age_warning_text;
          TextView ageWarningText = (TextView)Lookups.findViewById(id, view);
          if (ageWarningText != null) {
            // The two alert images are separate required lookups, and each ends up in its own
            // field.
            id = R.id.alertImage;
            ImageView alertImage = (ImageView)Lookups.findViewById(id, view);
            if (alertImage != null) {
              id = R.id.alertImage2;
              ImageView alertImage2 = (ImageView)Lookups.findViewById(id, view);
              if (alertImage2 != null) {
                // The three backup withholding labels mirror the three age labels above, and all
                // six are required and kept.
                id = R.id.backup_withholding_question;
                TextView backupWithholdingQuestion = (TextView)Lookups.findViewById(id, view);
                if (backupWithholdingQuestion != null) {
                  id = R.id.backup_withholding_subtext;
                  TextView backupWithholdingSubtext = (TextView)Lookups.findViewById(id, view);
                  if (backupWithholdingSubtext != null) {
                    id = R.id.backup_withholding_warning_text;
                    TextView backupWithholdingWarningText = (TextView)Lookups.findViewById(id, view);
                    if (backupWithholdingWarningText != null) {
                      id = R.id.bottom_guideline;
                      // bottom_guideline is the first presence-only check. The Guideline cast
                      // still runs, but the view is dropped once it is found to be non-null.
                      if ((Guideline)Lookups.findViewById(id, view) != null) {
                        id = R.id.crypto_registration_subtitle;
                        TextView subtitle = (TextView)Lookups.findViewById(id, view);
                        if (subtitle != null) {
                          id = R.id.crypto_registration_title_background;
                          ConstraintLayout titleBackground = (ConstraintLayout)Lookups.findViewById(id, view);
                          if (titleBackground != null) {
                            id = R.id.decline_button;
                            Button declineButton = (Button)Lookups.findViewById(id, view);
                            if (declineButton != null) {
                              // guideline2 is checked like bottom_guideline, so deleting either
                              // guideline from the layout makes inflate throw.
                              id = R.id.guideline2;
                              if ((Guideline)Lookups.findViewById(id, view) != null) {
                                // learn_more_container and learn_more_image are required but not
                                // exposed, and only learn_more_text reaches the binding.
                                id = R.id.learn_more_container;
                                if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                                  id = R.id.learn_more_image;
                                  if ((ImageView)Lookups.findViewById(id, view) != null) {
                                    id = R.id.learn_more_text;
                                    TextView learnMoreText = (TextView)Lookups.findViewById(id, view);
                                    if (learnMoreText != null) {
                                      // nydig_layout, question_1 and question_2 are required
                                      // ConstraintLayouts that the binding does not keep.
                                      id = R.id.nydig_layout;
                                      if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                                        id = R.id.question_1;
                                        if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                                          id = R.id.question_2;
                                          if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                                            // The two radio groups and four radio buttons are all
                                            // mandatory. The binding keeps each as its own field
                                            // and records no link between a group and its buttons.
                                            id = R.id.radioGroup;
                                            RadioGroup radioGroup = (RadioGroup)Lookups.findViewById(id, view);
                                            if (radioGroup != null) {
                                              id = R.id.radioGroup2;
                                              RadioGroup radioGroup2 = (RadioGroup)Lookups.findViewById(id, view);
                                              if (radioGroup2 != null) {
                                                id = R.id.radio_no;
                                                RadioButton radioNo = (RadioButton)Lookups.findViewById(id, view);
                                                if (radioNo != null) {
                                                  id = R.id.radio_no2;
                                                  RadioButton radioNo2 = (RadioButton)Lookups.findViewById(id, view);
                                                  if (radioNo2 != null) {
                                                    id = R.id.radio_yes;
                                                    RadioButton radioYes = (RadioButton)Lookups.findViewById(id, view);
                                                    if (radioYes != null) {
                                                      id = R.id.radio_yes2;
                                                      RadioButton radioYes2 = (RadioButton)Lookups.findViewById(id, view);
                                                      if (radioYes2 != null) {
                                                        // section_header is the eighth presence-only check,
                                                        // and a missing header aborts binding even though no
                                                        // field holds it.
                                                        id = R.id.section_header;
                                                        if ((ConstraintLayout)Lookups.findViewById(id, view) != null) {
                                                          id = R.id.signup_disclaimer;
                                                          TextView signupDisclaimer = (TextView)Lookups.findViewById(id, view);
                                                          if (signupDisclaimer != null) {
                                                            id = R.id.terms_text;
                                                            TextView termsText = (TextView)Lookups.findViewById(id, view);
                                                            if (termsText != null) {
                                                              // title_icon is the last lookup, so when it is the
                                                              // only view missing, the exception names title_icon
                                                              // after 29 successful lookups.
                                                              id = R.id.title_icon;
                                                              if ((ImageView)Lookups.findViewById(id, view) != null) {
                                                                // The root view is expected to be a NestedScrollView.
                                                                NestedScrollView rootView = (NestedScrollView)view;
                                                                // Reaching this point also needs a NestedScrollView
                                                                // root, otherwise the preceding cast throws
                                                                // ClassCastException. subtitle and titleBackground
                                                                // fill the cryptoRegistrationSubtitle and
                                                                // cryptoRegistrationTitleBackground fields, so this
                                                                // argument order must follow the constructor's
                                                                // parameter order exactly.
                                                                return new CryptoRegistrationBinding(acceptButton, ageQuestion, ageQuestionSubtext, ageWarningText, alertImage, alertImage2, backupWithholdingQuestion, backupWithholdingSubtext, backupWithholdingWarningText, subtitle, titleBackground, declineButton, learnMoreText, radioGroup, radioGroup2, radioNo, radioNo2, radioYes, radioYes2, signupDisclaimer, termsText);
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Example: if radio_no2 is missing, every lookup before it passed and id equals
    // R.id.radio_no2, so the message is the prefix followed by that id's full resource name.
    String resourceName = view.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null return, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}

package quran.taj.tajquran13linetajweedLearn.Activities;

import quran.taj.tajquran13linetajweedLearn.SettingActivity;

/** The copyright page: SettingActivity's page for the PAGE_STATUS "copyright" that the menu passes. */
public class information extends SettingActivity {
}

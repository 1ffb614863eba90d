package quran.taj.tajquran13linetajweedLearn.DataBase.Data;

/** One row of the book's index (a para or a surah) or of the bookmarks. */
public class QuranData {

    private final String pageNumber;
    private final String arabicTitle;

    public QuranData(String pageNumber, String arabicTitle) {
        this.pageNumber = pageNumber;
        this.arabicTitle = arabicTitle;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getArabicTitle() {
        return arabicTitle;
    }
}

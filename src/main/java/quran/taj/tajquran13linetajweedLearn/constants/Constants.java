/*
 * Shared static strings for one book: its name and local file names, download URLs built from that
 * name, and the key names used for the book name, page number, download state and reading
 * position.
 */
package quran.taj.tajquran13linetajweedLearn.constants;

public class Constants {

    public static String ad_banner_id = "YOUR_AD_BANNER_PLACEMENT_ID";

    public static String APP_NAME = "TajQuran13LineTajweed";

    public static String bookName = "al_quran_kareem_13_line_color_coded_tajweedi_(taj_company_quran)_no._824m";

    /**
     * These are key names, not values; DownloadService reads the book name from the Intent extra
     * named by BOOK_NAME.
     */
    public static String BOOK_NAME = "bookName";
    public static String BOOK_PAGE_NO = "bookPageNumber";
    public static String fileName = "tajweed_13_line";

    public static String isFromMain = "fromMain";

    public static String bookFolderUrlZub = "https://www.books.example/api/al_quran_kareem_13_line_color_coded_tajweedi_(taj_company_quran)_no._824m/";

    /**
     * Computed once, when the class is initialized, from bookName; assigning bookName later leaves
     * this and bookZipDownloadUrlZub unchanged.
     */
    public static String bookZipNameZub = bookName+".zip";

    /**
     * Folder URL plus bookName plus ".zip". The folder URL already ends in bookName and "/", so
     * the name appears twice in the final path.
     */
    public static String bookZipDownloadUrlZub = bookFolderUrlZub+bookName+".zip";

    public static String bookDownloadedZub = "bookDownloaded";
    public static String bookTotalPagesZub = "bookTotalPages";
    public static String bookUnzippedDirectoryPathZub = "bookUnzipDirectoryPath";

    public static String bookCurrentPage = "bookCurrentPage";
    public static String bookCurrentPara = "bookCurrentPara";
    public static String bookCurrentSurah = "bookCurrentSurah";
    public static String bookAyatDataJsonLink = "http://www.books.example/draw/book_api.php?getTajQuranItemData=1&itemid=243";



}

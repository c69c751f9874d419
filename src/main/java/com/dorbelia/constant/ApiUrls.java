/*
 * Builds every REST endpoint address the app calls as a string rooted at one base address, read
 * from the dorbelia.baseUrl system property with a fixed default. Most addresses are constants, a
 * few methods splice a number or a segment into the path, and a group of templates carries a %1$d
 * slot for String.format. All of them share baseUrl, so the scheme, host and any leading path come
 * from that one field.
 */
package com.dorbelia.constant;

public class ApiUrls {

    /**
     * Read once when the class is initialized, so a -Ddorbelia.baseUrl option or a
     * System.setProperty call must come before the first use of ApiUrls. The field stays writable,
     * but each final constant below was already built from its value at initialization, so a later
     * assignment changes only the addresses returned by the methods.
     */
    public static String baseUrl = System.getProperty("dorbelia.baseUrl", "https://api.components.example");

    public static final String searchUrl = baseUrl + "/search";
    public static final String partNoSearchUrl = baseUrl + "/part_no/search";

    /**
     * The argument is appended as given, with no escaping: blUrl("42") gives baseUrl +
     * "/1.0/bl/42".
     */
    public static String blUrl(String blNo) {
        return baseUrl + "/1.0/bl/" + blNo;
    }

    /**
     * The version segment (1.0 or 1.1) is part of each path and differs between endpoints. For
     * example, signup and the logins use 1.1 while update_profile uses 1.0.
     */
    public static final String signupUrl = baseUrl + "/1.1/account/signup";
    public static final String loginWithPwdUrl = baseUrl + "/1.1/account/login_with_pwd";
    public static final String loginWithCaptchaUrl = baseUrl + "/1.1/account/login_with_captcha";
    public static final String updateProfileUrl = baseUrl + "/1.0/account/update_profile";
    /**
     * Already carries a query string, so any extra parameter must be joined with & rather than ?.
     */
    public static final String loginWithWxUrl = baseUrl + "/1.0/account/login_with_wx?client=app";
    public static final String updateAvatarUrl = baseUrl + "/1.0/account/update_avatar";
    public static final String updateCoverUrl = baseUrl + "/1.0/account/update_cover";
    public static final String setPwdUrl = baseUrl + "/1.0/account/set_pwd";
    public static final String resetPwdUrl = baseUrl + "/1.1/account/reset_pwd";
    public static final String changePwdUrl = baseUrl + "/1.0/account/change_pwd";
    public static final String summaryUrl = baseUrl + "/1.0/account/summary";
    public static final String setMsgUrl = baseUrl + "/1.0/account/set/msg";
    /**
     * Ends with a slash, so a caller can append the next path segment directly.
     */
    public static final String usersUrl = baseUrl + "/1.0/users/";

    /**
     * target becomes a path segment unchanged, so captchaSendUrl("sms") yields the same string as
     * sendSmsCaptchaUrl.
     */
    public static String captchaSendUrl(String target) {
        return baseUrl + "/1.1/captcha/" + target + "/send";
    }
    /**
     * quoteIdentUrl(12) gives baseUrl + "/1.0/quote/12/ident". A negative id is concatenated as
     * is, giving "/quote/-1/ident".
     */
    public static String quoteIdentUrl(int quoteId) {
        return baseUrl + "/1.0/quote/" + quoteId + "/ident";
    }
    public static final String newBlUrl = baseUrl + "/1.0/bl/new";
    public static final String delBlUrl = baseUrl + "/1.0/bl/del";
    public static final String sendSmsCaptchaUrl = baseUrl + "/1.1/captcha/sms/send";
    public static final String sendVoiceCaptchaUrl = baseUrl + "/1.1/captcha/voice/send";
    public static final String sendEmailCaptchaUrl = baseUrl + "/1.1/captcha/email/send";
    public static final String iframeQueryUrl = baseUrl + "/1.1/captcha/iframe/query";
    public static final String quoteUrl = baseUrl + "/1.0/quote";
    public static final String latestQuoteUrl = baseUrl + "/1.1/quote/latest";
    public static final String newQuoteUrl = baseUrl + "/1.0/quote/new";
    public static final String quoteChainListUrl = baseUrl + "/1.1/quote/quote_chain_list";
    public static final String quoteInfoListUrl = baseUrl + "/1.1/quote/quote_info_list";
    public static final String resourcesPartNoSearchUrl = baseUrl + "/1.0/resources/part_no/search";
    public static final String resourcesCompanyUrl = baseUrl + "/1.0/resources/company";
    public static final String inquiryUrl = baseUrl + "/1.0/inquiry";
    public static final String newInquiryUrl = baseUrl + "/1.0/inquiry/new";
    public static final String uploadInquiryPictureUrl = baseUrl + "/1.0/inquiry/upload_picture";

    public static String inquiryIdentUrl(int inquiryId) {
        return baseUrl + "/1.0/inquiry/" + inquiryId + "/ident";
    }

    public static String inquiryQuotationListUrl(int inquiryId) {
        return baseUrl + "/1.0/inquiry/" + inquiryId + "/quotation_list";
    }

    public static final String commonChipDataUrl = baseUrl + "/1.0/chip/get_common_data";
    public static final String followChipListUrl = baseUrl + "/1.0/chip/get_follow_chip";
    public static final String followChipUrl = baseUrl + "/1.0/chip/follow_chip";
    public static final String cancelFollowChipUrl = baseUrl + "/1.0/chip/cancel_follow_chip";
    public static final String chipDetailUrl = baseUrl + "/1.1/chip/get_chip_detail";
    public static final String newEarlyWarningUrl = baseUrl + "/1.0/chip/new_early_warning";
    public static final String recommendOrderUrl = baseUrl + "/1.0/order/recommend";
    public static final String materialUrl = baseUrl + "/1.0/material";

    public static final String orderIdentUrl(int orderId) {
        return baseUrl + "/1.0/order/" + orderId + "/ident";
    }

    public static final String newMaterialUrl = baseUrl + "/1.0/material/new";
    public static final String delMaterialUrl = baseUrl + "/1.0/material/del";
    public static final String importMaterialByCompanyUrl = baseUrl + "/1.0/material/import_by_company";
    public static final String materialCleanupUrl = baseUrl + "/1.0/material/cleanup";

    public static String materialIdentUrl(int materialId) {
        return baseUrl + "/1.0/material/" + materialId + "/ident";
    }

    public static final String checkUpdateUrl = baseUrl + "/1.0/check_update";

    public static final String logoutUrl = baseUrl + "/1.0/logout";

    public static final String vendorUrl = baseUrl + "/1.0/vendor/";
    public static final String vendorSearchUrl = baseUrl + "/1.0/vendor/search";

    // answering platform

    public static final String rewardUrl = baseUrl + "/1.0/question/reward/";

    public static final String newRewardUrl = baseUrl + "/1.0/question/reward/new/";

    public static final String newRewardOrdersUrl = baseUrl + "/1.0/question/reward/orders/new/";

    public static final String payOrdersUrl = baseUrl + "/1.0/question/orders/pay";

    // the following templates take an id through String.format (%1$d)
    public static final String rewardIdentUrl = baseUrl + "/1.0/question/reward/%1$d/ident";

    /**
     * Used through String.format: String.format(rewardCommentUrl, 7) gives baseUrl +
     * "/1.0/question/reward/7/comment/". The whole string is the format pattern, so a % in baseUrl
     * would also be read as a format specifier.
     */
    public static final String rewardCommentUrl = baseUrl + "/1.0/question/reward/%1$d/comment/";

    /**
     * The id goes after comment/ rather than after reward/: an argument of 3 gives
     * .../question/reward/comment/3/adopt/.
     */
    public static final String adoptRewardCommentUrl = baseUrl + "/1.0/question/reward/comment/%1$d/adopt/";

    public static final String viewOrdersNewUrl = baseUrl + "/1.0/question/view/orders/new/";

    public static final String cashUrl = baseUrl + "/1.0/i/cash/";

    public static final String withdrawUrl = baseUrl + "/1.0/i/cash/withdraw/";

    public static final String newWithdrawUrl = baseUrl + "/1.0/i/cash/withdraw/new/";

    public static final String rewardItemUrl = baseUrl + "/1.0/i/reward/";

    public static final String expertUrl = baseUrl + "/1.0/expert/";

}

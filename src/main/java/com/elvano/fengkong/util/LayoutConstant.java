/*
 * Supplies the fixed text and numeric sizes for a risk-warning message, all as compile-time
 * constants with no logic. Seventeen nested classes each hold the same six message fields in one
 * language. The six top-level key strings equal those field names exactly, so a key names the same
 * message in every language class. Three further nested classes group the heights, widths and font
 * sizes used for the dialog and its buttons.
 */
package com.elvano.fengkong.util;

/**
 * Only constants are declared here, so nothing needs an instance and no call order applies. Adding
 * a new message means adding a key here and a field with exactly that name to every language
 * class, or languages will disagree on which messages exist.
 */
public class LayoutConstant {

    /**
     * Each key value is spelled the same as a field name in the language classes. If a key or a
     * field is renamed, the two must be kept matching, or a lookup by name would no longer find
     * the message.
     */
    public static final String LANGUAGE_KEY_TRY = "risk_please_try_later";
    public static final String LANGUAGE_KEY_STOP = "risk_stop_game";
    public static final String LANGUAGE_KEY_TITLE = "risk_title_text";
    /**
     * The message this key names carries a "%1$s" slot that must be filled before display. The
     * other five messages have no slot.
     */
    public static final String LANGUAGE_KEY_MINUTES = "risk_please_try_again_in_minutes";
    /**
     * The key value keeps the spelling "requent", matching the field name in every language class,
     * so the two must stay identical.
     */
    public static final String LANGUAGE_KEY_REQUENT = "risk_requent";
    public static final String LANGUAGE_KEY_ABNORMAL = "risk_operation_abnormal";

    /**
     * The language classes are non-static inner classes. Their static final String fields are
     * still constant variables, so code reads them as LayoutConstant.RiskStringcn.risk_title_text
     * without creating any object.
     */
    public class RiskStringcn {
        public static final String risk_title_text = "风险提示";
        public static final String risk_stop_game = "检测到您的账号存在风险, 已停止您继续游戏。";
        /**
         * "%1$s" is a java.util.Formatter positional slot for the first argument. For example,
         * String.format(RiskStringcn.risk_please_try_again_in_minutes, 5) puts "5" where the slot
         * stands. Calling format with no argument throws MissingFormatArgumentException.
         */
        public static final String risk_please_try_again_in_minutes = "检测到您的账号存在风险, 请%1$s分钟后再次尝试。";
        public static final String risk_please_try_later = "请稍后尝试。";
        public static final String risk_requent = "您当前的登录环境异常，请稍后再试。";
        public static final String risk_operation_abnormal = "操作异常,无法正常注册。";
    }

    /**
     * Holds the same six fields in Turkish. The minutes message keeps the same "%1$s" slot, so one
     * format call works for every language.
     */
    public class RiskStringtr {
        public static final String risk_title_text = "Risk Bildirimi";
        public static final String risk_stop_game = "Hesabının risk altında olduğu ve oyuna devam etmenin engellendiği tespit edildi.";
        public static final String risk_please_try_again_in_minutes = "Hesabının risk altında olduğu tespit edildi, lütfen %1$s dakika içinde yeniden dene.";
        public static final String risk_please_try_later = "Lütfen daha sonra dene.";
        public static final String risk_requent = "Mevcut giriş ortamın düzenli değil, lütfen sonra tekrar dene.";
        public static final String risk_operation_abnormal = "Yasa dışı işlem, normal şekilde kayıt yapılamıyor.";
    }


    /**
     * Holds the traditional-script Chinese text, separate from the simplified-script set in
     * RiskStringcn above.
     */
    public class RiskStringzh {
        public static final String risk_title_text = "風險提醒";
        public static final String risk_stop_game = "偵測到您的帳號存在風險, 已停止您繼續遊戲。";
        /**
         * The slot sits inside the sentence here, so word order differs by language, while the
         * single argument stays the same.
         */
        public static final String risk_please_try_again_in_minutes = "偵測到您的帳號存在風險, 請於%1$s分鐘後再嘗試。";
        public static final String risk_please_try_later = "請稍後再試。";
        public static final String risk_requent = "您目前的登入環境異常，請稍後再試。";
        public static final String risk_operation_abnormal = "操作異常，無法正常註冊。";
    }

    public class RiskStringvi {
        public static final String risk_title_text = "Thông báo rủi ro";
        public static final String risk_stop_game = "Tài khoản của bạn đang gặp nguy hiểm và bạn không thể tiếp tục chơi được nữa.";
        public static final String risk_please_try_again_in_minutes = "Tài khoản của bạn hiện đang gặp nguy hiểm, hãy thử lại sau %1$s phút nữa.";
        public static final String risk_please_try_later = "Vui lòng thử lại sau.";
        public static final String risk_requent = "Môi trường đăng nhập hiện tại của bạn không bình thường, hãy thử lại sau.";
        public static final String risk_operation_abnormal = "Tác vụ không hợp lệ, không thể đăng ký bình thường được.";
    }

    public class RiskStringru {
        public static final String risk_title_text = "Уведомление о риске";
        public static final String risk_stop_game = "Вашему аккаунту грозит опасность. Возможность игры для вас приостановлена.";
        /**
         * The Russian minutes message abbreviates the unit after the slot, so the caller passes
         * only the number and never the unit.
         */
        public static final String risk_please_try_again_in_minutes = "Вашему аккаунту грозит опасность. Повторите попытку через %1$s мин.";
        public static final String risk_please_try_later = "Пожалуйста, повторите попытку позже.";
        public static final String risk_requent = "Аномальные условия входа в систему, повторите попытку позже.";
        public static final String risk_operation_abnormal = "Недопустимая операция. Нормальная регистрация невозможна.";
    }

    public class RiskStringth {
        public static final String risk_title_text = "การแจ้งเตือนความเสี่ยง";
        public static final String risk_stop_game = "ตรวจพบว่าบัญชีของคุณมีความเสี่ยงและคุณได้ถูกหยุดไม่ให้เล่นต่อ";
        /**
         * A formatted value is inserted as given and is never translated, so it should be a plain
         * number.
         */
        public static final String risk_please_try_again_in_minutes = "ตรวจพบว่าบัญชีของคุณมีความเสี่ยง กรุณาลองอีกครั้งสน %1$s นาที.";
        public static final String risk_please_try_later = "กรุณาลองใหม่ภายหลัง";
        public static final String risk_requent = "สภาพแวดล้อมของการล็อกอินในปัจจุบันผิดปกติ กรุณาลองใหม่ภายหลัง";
        public static final String risk_operation_abnormal = "การดำเนินการผิดกฏหมาย ไม่สามารถลงทะเบียนได้ตามปกติ";
    }

    public class RiskStringpl {
        public static final String risk_title_text = "Powiadomienie o zagrożeniu";
        public static final String risk_stop_game = "Wykryliśmy zagrożenie powiązane z twoim kontem i zablokowaliśmy możliwość dlaszego grania.";
        public static final String risk_please_try_again_in_minutes = "Wykryliśmy zagrożenie powiązane z twoim kontem. Spróbuj ponownie za %1$s min.";
        public static final String risk_please_try_later = "Spróbuj ponownie później.";
        public static final String risk_requent = "Twoje obecne środowisko logowania jest niestabilne, spróbuj ponownie później.";
        public static final String risk_operation_abnormal = "Niedozwolone działanie. Nie można normalnie zarejestrować.";
    }

    public class RiskStringpt {
        public static final String risk_title_text = "Notificação de Risco";
        public static final String risk_stop_game = "Detectamos que a sua conta está em risco e impedimos que você continue jogando.";
        public static final String risk_please_try_again_in_minutes = "Detectamos que a sua conta está em risco. Tente novamente em %1$s minutos.";
        public static final String risk_please_try_later = "Tente novamente mais tarde.";
        public static final String risk_requent = "O seu ambiente de login atual está irregular, tente novamente mais tarde.";
        public static final String risk_operation_abnormal = "Operação ilegal, não é possível inscrever normalmente.";
    }

    public class RiskStringkr {
        public static final String risk_title_text = "위험 알림";
        public static final String risk_stop_game = "당신의 계정이 위험하다고 탐지됐으며, 계속 플레이할 수 없도록 정지됐습니다.";
        /**
         * In the Korean text the minute unit follows the slot with no space, so a formatted 5
         * reads as "5분".
         */
        public static final String risk_please_try_again_in_minutes = "당신의 계정이 위험하다고 탐지됐으며, %1$s분 후에 다시 시도해 주시기 바랍니다.";
        public static final String risk_please_try_later = "나중에 다시 시도하세요.";
        public static final String risk_requent = "현재 로그인 환경이 불안정합니다, 나중에 다시 시도해 주세요.";
        public static final String risk_operation_abnormal = "잘못된 작업입니다, 정상적으로 등록할 수 없습니다.";
    }

    public class RiskStringfr {
        public static final String risk_title_text = "Notification de risque";
        public static final String risk_stop_game = "Il a été détecté que votre compte est en danger et vous ne pouvez plus continuer à jouer.";
        public static final String risk_please_try_again_in_minutes = "Il a été détecté que votre compte est en danger, veuillez réessayer dans %1$s minutes.";
        public static final String risk_please_try_later = "Veuillez réessayer plus tard.";
        public static final String risk_requent = "Votre environnement de connexion actuel est anormal. Veuillez réessayer plus tard.";
        public static final String risk_operation_abnormal = "Opération illégale, impossible de s inscrire normalement.";
    }

    public class RiskStringes {
        public static final String risk_title_text = "Notificación de riesgo";
        public static final String risk_stop_game = "Se detectó que tu cuenta está en riesgo y no puedes seguir jugando.";
        public static final String risk_please_try_again_in_minutes = "Se detectó que tu cuenta está en riesgo; inténtalo de nuevo en %1$s minutos.";
        public static final String risk_please_try_later = "Inténtalo después.";
        public static final String risk_requent = "Tu entorno de inicio de sesión actual es irregular, inténtalo de nuevo más tarde.";
        public static final String risk_operation_abnormal = "Operación ilegal; no se pudo hacer el registro normalmente.";
    }

    public class RiskStringit {
        public static final String risk_title_text = "Notifica rischio";
        public static final String risk_stop_game = "È stato rilevato che il tuo account è a rischio e ti è stato impedito di continuare a giocare.";
        public static final String risk_please_try_again_in_minutes = "È stato rilevato che il tuo account è a rischio; riprova tra %1$s minuti.";
        public static final String risk_please_try_later = "Riprova più tardi.";
        public static final String risk_requent = "Il tuo attuale ambiente di accesso è irregolare; riprova più tardi.";
        public static final String risk_operation_abnormal = "Operazione non consentita; impossibile registrarsi normalmente.";
    }

    public class RiskStringid {
        public static final String risk_title_text = "Pemberitahuan Risiko";
        public static final String risk_stop_game = "Terdeteksi bahwa akun Anda berisiko dan Anda dihentikan dari permainan.";
        public static final String risk_please_try_again_in_minutes = "Terdeteksi bahwa akun Anda berisiko, cobalah lagi dalam %1$s menit.";
        public static final String risk_please_try_later = "Silakan coba nanti.";
        public static final String risk_requent = "Lingkungan login Anda saat ini tidak normal. Coba lagi nanti.";
        public static final String risk_operation_abnormal = "Operasi ilegal, tidak dapat mendaftar secara normal.";
    }

    public class RiskStringjp {
        public static final String risk_title_text = "リスク通知";
        public static final String risk_stop_game = "ご利用のアカウントが危険にさらされていることが検出され、プレイを続けることができなくなりました。";
        /**
         * The Japanese template has spaces around the slot, so the inserted number appears set
         * apart from the surrounding text.
         */
        public static final String risk_please_try_again_in_minutes = "ご利用のアカウントが危険にさらされていることが検出されました。 %1$s 分後にもう一度お試しください。";
        public static final String risk_please_try_later = "もう一度お試しください。";
        public static final String risk_requent = "現在ご利用のログイン環境が不規則です。後でもう一度お試しください。";
        public static final String risk_operation_abnormal = "不正な操作のため、正常に登録できません。";
    }

    public class RiskStringde {
        public static final String risk_title_text = "Risikohinweis";
        public static final String risk_stop_game = "Es wurde festgestellt, dass dein Konto in Gefahr ist, und es ist dir nicht länger gestattet, weiterzuspielen.";
        public static final String risk_please_try_again_in_minutes = "Es wurde festgestellt, dass dein Konto in Gefahr ist. Bitte versuche es in %1$s Minuten noch einmal.";
        public static final String risk_please_try_later = "Bitte versuche es später noch einmal.";
        public static final String risk_requent = "Deine aktuelle Umgebung beim Log-In wurde als irregulär eingestuft. Bitte versuche es später noch einmal.";
        public static final String risk_operation_abnormal = "Unzulässiger Vorgang, eine normale Registrierung ist nicht möglich.";
    }

    /**
     * Holds the English text, with the same six field names as every other language class.
     */
    public class RiskStringen {
        public static final String risk_title_text = "Risk Notification";
        public static final String risk_stop_game = "It's detected that your account is at risk and you have been stopped from continuing to play.";
        /**
         * With an argument of 10, String.format on this template yields "...please try again in 10
         * minutes."
         */
        public static final String risk_please_try_again_in_minutes = "It's detected that your account is at risk, please try again in %1$s minutes.";
        public static final String risk_please_try_later = "Please try later.";
        public static final String risk_requent = "Your current login environment is irregular, please try again later.";
        public static final String risk_operation_abnormal = "Illegal operation, unable to register normally.";
    }

    public class RiskStringar {
        public static final String risk_title_text = "إشعار وجود خطر";
        public static final String risk_stop_game = "اكتشفنا أن حسابك في خطر وتم إيقافك عن متابعة اللعب.";
        /**
         * As with every other language class, this Arabic set supplies all six fields, so any of
         * the six keys names a message here too.
         */
        public static final String risk_please_try_again_in_minutes = "اكتشفنا أن حسابك في خطر، يُرجى المحاولة مجددًا بعد %1$s من الدقائق.";
        public static final String risk_please_try_later = "يُرجى المحاولة لاحقًا.";
        public static final String risk_requent = "بيئة تسجيل الدخول الحالية غير طبيعية. يُرجى المحاولة مرة أخرى لاحقًا.";
        public static final String risk_operation_abnormal = " غير قانونية، يتعذّر التسجيل بشكل طبيعي.";
    }

    /**
     * The heights are plain ints with no unit recorded in this class, so the code that applies
     * them decides the unit.
     */
    public class Height{
        /**
         * This height pairs with PARENT_LAOUT_WIDTH (330) to give a 330 by 310 parent layout. The
         * misspelt names are referenced as written.
         */
        public static final int PARENT_LAOUT_HEIGHT = 310;
        /**
         * Both button heights are 40, but they are separate constants, so changing one does not
         * change the other.
         */
        public static final int CONFIRM_BUTTON_HEIGHT = 40;
        public static final int LOGIN_BUTTON_HEIGHT = 40;
        /**
         * The portrait values (270 wide, 414 tall) and the landscape values (424 wide, 288 tall)
         * are separate constants, so each orientation can be sized on its own.
         */
        public static final int JAPAN_LOGIN_PORTRAIT_HEIGHT = 414;
        public static final int JAPAN_LOGIN_LANDSCAPE_HEIGHT = 288;
    }

    /**
     * Widths are kept apart from heights so each dimension can be looked up by the element it
     * sizes.
     */
    public class Width{
        public static final int PARENT_LAOUT_WIDTH = 330;
        /**
         * The confirm button is 60 narrower than the 330 parent width. Centred, that leaves 30 on
         * each side.
         */
        public static final int CONFIRM_BUTTON_WIDTH = 270;
        /**
         * The login button at 176 is narrower than the confirm button at 270.
         */
        public static final int LOGIN_BUTTON_WIDTH = 176;
        public static final int JAPAN_LOGIN_PORTRAIT_WIDTH = 270;
        public static final int JAPAN_LOGIN_LANDSCAPE_WIDTH = 424;
    }

    /**
     * Font sizes are floats, unlike the int dimensions above.
     */
    public class Size{
        public static final float SEVENTEEN_FONT_SIZE = 17;
        public static final float FOURTEEN_FONT_SIZE = 14;
        /**
         * UNIVERSAL_FONT_SIZE and FOURTEEN_FONT_SIZE are both 14, but they are separate fields, so
         * changing the universal size leaves FOURTEEN_FONT_SIZE at 14.
         */
        public static final float UNIVERSAL_FONT_SIZE = 14;
        /**
         * At 12, this is the smallest of the four font sizes, two below the 14 pair and five below
         * SEVENTEEN_FONT_SIZE.
         */
        public static final float SMALL_FONT_SIZE = 12;
    }

}

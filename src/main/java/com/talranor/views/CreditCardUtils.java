package com.talranor.views;

/**
 * Formatting of the card number and expiry fields of the payment screen.
 */
public final class CreditCardUtils {

    private static final int[] AMEX_GROUPS = {4, 6, 5};
    private static final int[] OTHER_GROUPS = {4, 4, 4, 4};

    private CreditCardUtils() {
    }

    public enum CardType {
        AMEX_CARD, OTHER_CARD
    }

    /**
     * Keeps the digits and groups them as the card type expects, e.g. "4111111111111111" gives
     * "4111 1111 1111 1111" and "378282246310005" gives "3782 822463 10005"; extra digits are
     * dropped.
     */
    public static String handleCardNumber(String input) {
        String digits = input.replaceAll("\\D", "");
        int[] groups = selectCardType(digits) == CardType.AMEX_CARD ? AMEX_GROUPS : OTHER_GROUPS;
        StringBuilder out = new StringBuilder();
        int start = 0;
        for (int size : groups) {
            if (start >= digits.length()) {
                break;
            }
            int end = Math.min(start + size, digits.length());
            if (start > 0) {
                out.append(' ');
            }
            out.append(digits, start, end);
            start = end;
        }
        return out.toString();
    }

    /**
     * Numbers starting with 34 or 37 are American Express.
     */
    public static CardType selectCardType(String number) {
        return number.startsWith("34") || number.startsWith("37") ? CardType.AMEX_CARD : CardType.OTHER_CARD;
    }

    /**
     * Joins month and year digits as MM/YY; the slash appears once a year digit is there, e.g.
     * ("12", "") gives "12" and ("12", "275") gives "12/27".
     */
    public static String handleExpiration(String month, String year) {
        String digits = (month + year).replace("/", "");
        if (digits.length() <= 2) {
            return digits;
        }
        return digits.substring(0, 2) + "/" + digits.substring(2, Math.min(4, digits.length()));
    }
}

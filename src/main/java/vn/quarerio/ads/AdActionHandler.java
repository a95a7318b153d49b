package vn.quarerio.ads;

import vn.quarerio.ads.loader.UrlActionHandler;

final class AdActionHandler extends UrlActionHandler {

    @Override
    public boolean handleCloseAction() {
        QuareRio.setAdViewVisible(false, strings[1]);
        return true;
    }

    @Override
    public boolean handleRestoreViewAction() {
        QuareRio.setAdViewVisible(true, strings[0]);
        return true;
    }

    private static final String[] strings;

    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int position = 0;
            // XOR every character with a five-value repeating key
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 96;
                        break;
                    case 2:
                        key = 25;
                        break;
                    case 3:
                        key = 122;
                        break;
                    default:
                        key = 78;
                        break;
                }
                charArray[position] = (char) (key ^ charArray[position]);
                position++;
            } while (position < charArray.length);
            decoded[index] = new String(charArray).intern();
        }
        strings = decoded;
    }
}

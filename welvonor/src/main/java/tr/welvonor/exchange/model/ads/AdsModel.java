/*
 * Pairs two AdsModelDB settings, exposed as the public fields Phone and Tablet and returned by
 * getiPhone and getiPad respectively.
 */
package tr.welvonor.exchange.model.ads;

public class AdsModel {

    public AdsModelDB Phone;
    public AdsModelDB Tablet;

    public AdsModelDB getiPhone() {
        return Phone;
    }

    public AdsModelDB getiPad() {
        return Tablet;
    }

}

package tr.welvonor.exchange.model;

/**
 * Reply of the token creation service. Only its arrival is used, so no field is read.
 */
public class ToocastTokenModel {
}

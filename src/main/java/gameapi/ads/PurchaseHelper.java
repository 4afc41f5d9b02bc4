package gameapi.ads;

/** A pay helper the game may set to buy items without the confirm dialog. */
public interface PurchaseHelper {
}

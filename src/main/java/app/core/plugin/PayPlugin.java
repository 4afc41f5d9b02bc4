package app.core.plugin;

import com.umeng.analytics.game.UMGameAgent;

/** Records a payment (yuan, product, pay type) with the game analytics. */
public class PayPlugin {
    private static final PayPlugin instance = new PayPlugin();

    public static PayPlugin getInstance() {
        return instance;
    }

    public void pay(float yuan, String productId, int payType) {
        UMGameAgent.pay(yuan, productId, 1, yuan, payType);
    }
}

/*
 * Callback given a reward's success flag and a from string.
 */
package gameapi.listener;

public interface RewardListener {
    void onReward(boolean success, String from);
}

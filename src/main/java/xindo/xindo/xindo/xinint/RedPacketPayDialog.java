/*
 * PayDialog variant that changes only the title returned by getPayTitle.
 */
package xindo.xindo.xindo.xinint;

import com.zennolio.gamesdk.dialog.PayDialog;

/**
 * 红包样式的支付弹窗（gXinxinLogo 为 redpacket 时）
 */
public class RedPacketPayDialog extends PayDialog {
    @Override
    protected String getPayTitle() {
        return "红包充值";
    }
}

package xindo.xindo.xindo.xinint;

import com.zennolio.gamesdk.dialog.xinconst;

/**
 * 红包样式的支付弹窗（gXinxinLogo 为 redpacket 时）
 */
public class xinif extends xinconst {
    @Override
    protected String getPayTitle() {
        return "红包充值";
    }
}

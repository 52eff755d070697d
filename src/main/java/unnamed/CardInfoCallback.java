/*
 * Turns the getCard result for a ConnectTask2 into step 1 of the WpaConnectStrategy through
 * onStepResult codes. On success, paramArgs[0] is the card and paramArgs[1] is an Integer status.
 * Status 1 shows a message once per day and continues. Status 2 shows dialog message 5 once per
 * day and stops without reporting. A card then gets a TimeManager and a timeout action before it
 * is reported as 3005 or 3014. Both paths finish the card request first and drop the result if the
 * session was aborted.
 */
package unnamed;

class CardInfoCallback implements Callback2
{

    final ConnectTask2 task;


    CardInfoCallback(final ConnectTask2 task)
    {
        this.task = task;
    }


    @Override
    public void onSuccess(Object... paramArgs)
    {

        // This is closed before the abort check so that every startCardRequest from ConnectTask2
        // is paired with a finish.
        task.manager.finishCardRequest();
        //判断是否取消了该task
        if ((task.manager.session != null) && task.manager.session.isAborted())
        {
            return;
        }

        // No arguments is reported as code 3002, the same as a null card.
        if (paramArgs == null || paramArgs.length == 0)
        {
            task.manager.onStepResult(1, 3002, "", false);
        }
        else
        {
            // A non-empty result must carry at least two entries, with an Integer status in the
            // second.
            int checkStatus = (Integer) paramArgs[1];

            if (1 == checkStatus)
            {
                if (!PreferenceUtils.isRemainFreeTimeToastShownToday())
                {
                    if (task.manager.uiHandler != null)
                        task.manager.uiHandler.obtainMessage(4,
                                "亲，您的时长已不足30分钟，建议您尽快去兑换更多时长。").sendToTarget();
                    PreferenceUtils.markRemainFreeTimeToastShown();
                }
            }
            else if (2 == checkStatus)
            {
                if (!PreferenceUtils.isRemainFreeTimeDialogShownToday())
                {
                    if (task.manager.uiHandler != null)
                        task.manager.uiHandler.sendEmptyMessage(5);
                    PreferenceUtils.markRemainFreeTimeDialogShown();
                    // The first status-2 result of the day stops here without setting the card or
                    // reporting a step; later ones that day continue.
                    return;
                }
            }

            task.manager.cardInfo = (CardInfo) paramArgs[0];
            if (task.manager.cardInfo == null)
            {
                task.manager.onStepResult(1, 3002, "", false);
            }
            else
            {
                task.manager.timeManager = new TimeManager(task.manager.cardInfo, task.manager.network, task.manager.context);

                task.manager.cardInfo.setTimeoutAction(new CardCheckRunnable(this));
                task.manager.cardInfo.setWifi(task.manager.context);
                //打日志
                CallerLog.debug("ChinaUnicomConnectStrategy", "CardInfo : "
                        + (task.manager.cardInfo != null ? task.manager.cardInfo.toString() : "null"));
                // Link mode 1 clears the account and reports 3005 with false; any other mode
                // reports 3014 with true.
                if (task.manager.cardInfo.linkMode == 1)
                {
                    task.manager.setAccount("", "");
                    task.manager.onStepResult(1, 3005, "", false);
                }
                else
                {
                    task.manager.onStepResult(1, 3014, "",
                            true);
                }
            }
        }
    }


    @Override
    public void onFailure(int errCode, String errMsg)
    {

        task.manager.finishCardRequest();
        if ((task.manager.session != null) && task.manager.session.isAborted())
        {
            return;
        }

        CallerLog.info("ChinaUnicomConnectStrategy", "errcode : " + errCode + " msg : " + errMsg);
        // Every failure is reported as code -1 with a null message; errCode only reaches the log.
        task.manager.onStepResult(1, -1, null, false);

    }
}

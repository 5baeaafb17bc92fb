/*
 * Holds a fixed pool of short motivational phrases, in English and Chinese, and hands out one of
 * them at random. A single lazily created instance, obtained through getInstance, builds the pool
 * once in its private constructor. After that, getEncourageTitle picks an index uniformly over the
 * whole list on each call.
 */
package com.branovia.m.toefl.task.Encourage;

import java.util.ArrayList;
import java.util.List;

public class Encourage {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static Encourage mInstance;
    private List<String> encourageList = new ArrayList<String>();

    private Encourage() {
        // The list is newly created and empty at this point, so the clear has no effect; the calls
        // below fill it with 33 entries, 15 English and 18 Chinese.
        encourageList.clear();

        encourageList.add("Never say die!");
        encourageList.add("Time is money!");
        encourageList.add("Learn and live!");
        encourageList.add("Believe in yourself!");
        encourageList.add("Knowledge is power!");
        encourageList.add("Hang on to your dreams!");
        encourageList.add("Work makes the workman!");
        encourageList.add("Asking costs nothing!");
        encourageList.add("Nothing is impossible!");
        encourageList.add("Constant dropping wears the stone!");
        encourageList.add("Sow nothing, reap nothing!");
        encourageList.add("Keep on going never give up!");
        encourageList.add("You think you can, you can!");
        encourageList.add("I can because i think i can!");
        encourageList.add("Action speak louder than words!");

        encourageList.add("造物之前，必先造人。");
        encourageList.add("与其临渊羡鱼，不如退而结网。");
        encourageList.add("世界上那些最容易的事情中，拖延时间最不费力");
        encourageList.add("人之所以能，是相信能");
        encourageList.add("环境不会改变，解决之道在于改变自己");
        encourageList.add("行动是成功的阶梯，行动越多，登得越高");
        encourageList.add("没有热忱，世间便无进步");
        encourageList.add("每天一小步，成功一大步");
        encourageList.add("含泪播种的人一定能含笑收获");
        encourageList.add("奋斗没有终点，任何时候都是一个起点");
        encourageList.add("只要不放弃努力和追求，小草也有点缀春天的价值");
        encourageList.add("只要有信心，人永远不会挫败");
        encourageList.add("有理想在的地方，地狱也是天堂");
        encourageList.add("永远不要以粗心为借口原谅自己");
        encourageList.add("信心来自于实力，实力来自于勤奋");
        encourageList.add("一切伟大的行动和思想，都有一个微不足道的开始");
        encourageList.add("生命力的意义在于拚搏");
        encourageList.add("勤奋的含义是今天的热血，而不是明天的决心，后天的保证");
    }

    public static Encourage getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made while
        // holding the class lock, stops two threads that both saw null from each building their
        // own instance.
        if (mInstance == null) {
            synchronized (Encourage.class) {
                if (mInstance == null) {
                    mInstance = new Encourage();
                }
            }
        }
        return mInstance;
    }

    public String getEncourageTitle() {
        int max = encourageList.size() - 1;
        int min = 0;
        // Math.random() returns a value in [0, 1), so scaling it by max - min + 1 (the list size)
        // and truncating gives an index from 0 to size - 1; with 33 entries, a draw of 0.5 gives
        // 16.5, truncated to 16.
        int random = (int) (min + (Math.random()) * (max - min + 1));
        return encourageList.get(random);
    }
}

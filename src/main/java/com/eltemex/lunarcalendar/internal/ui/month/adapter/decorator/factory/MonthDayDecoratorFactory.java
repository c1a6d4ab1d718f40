/*
 * Creates the decorator that a MonthDayHolder uses in place of its default day rendering.
 */
package com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.factory;

import android.view.View;

import com.eltemex.lunarcalendar.internal.ui.month.adapter.decorator.MonthDayDecorator;

public interface MonthDayDecoratorFactory {
    MonthDayDecorator createMonthDayDecorator(View itemView);
}

package io.github.belsavex.worthwhilewanderingtrader.trade;

import java.util.Optional;

// One candidate trade in a group's trade pool
public record TradeEntry(String name, CostItem price, Optional<CostItem> price2, TradeResult result, int maxUses, int weight) {
}

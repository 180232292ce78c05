// Stand-in for the game's FoodData: a player's food bar, full at 20.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5;

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        // The game adds the record's saturation unscaled; this stub multiplies it by nutrition
        // times two.
        saturation = Math.min(foodLevel, saturation + food.nutrition() * food.saturation() * 2);
    }
}
